/*
 * Fills a ListPreference with the language codes of the language_values array and a readable name
 * for each, and shows the chosen name as its summary.
 */
package app.base.core;

import android.app.Activity;
import android.preference.ListPreference;
import android.text.TextUtils;

import com.appcloner.sni.R;

import java.util.Locale;

/** The language preference: the system's language first, then each language the app is written in. */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    public static void setupLanguagePreference(Activity activity, ListPreference preference) {
        String[] values = activity.getResources().getStringArray(R.array.language_values);
        CharSequence[] entries = new CharSequence[values.length];
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.isEmpty(values[i])) {
                entries[i] = activity.getString(R.string.language_system_default);
            } else {
                Locale locale = Locale.forLanguageTag(values[i]);
                // Each language is named in itself, so a tag of "de" shows as "Deutsch" whatever
                // the current language.
                entries[i] = locale.getDisplayName(locale);
            }
        }
        preference.setEntries(entries);
        preference.setEntryValues(values);
        // An unset preference takes the empty value, the one labelled as the system default.
        if (preference.getValue() == null) {
            preference.setValue("");
        }
        preference.setSummary("%s");
    }
}
