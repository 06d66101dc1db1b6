/*
 * Sets the app's language from a language tag. The locale found at first use is kept so that an
 * empty tag can go back to it. The default Locale, the per-app locales on Android 13 and later,
 * and the context's resource configuration are all updated.
 */
package helpers;

import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

import app.toast.ContextProvider;

/** The app's language: an empty code follows the system's. */
public final class LocaleUtils {
    private static Locale sSystemLocale;

    private LocaleUtils() {
    }

    public static void setLanguage(String language) {
        if (sSystemLocale == null) {
            // Captured on the first call only, before any change, so it is the locale to return to
            // for an empty code.
            sSystemLocale = Locale.getDefault();
        }
        Locale locale = TextUtils.isEmpty(language) ? sSystemLocale : Locale.forLanguageTag(language);
        Locale.setDefault(locale);
        Context context = ContextProvider.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // An empty list tells the system to use its own locale for the app.
            context.getSystemService(LocaleManager.class).setApplicationLocales(
                    TextUtils.isEmpty(language) ? LocaleList.getEmptyLocaleList() : new LocaleList(locale));
        }
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
