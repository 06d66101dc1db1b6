/*
 * Reads the "language" entry of the default shared preferences once per process. When it holds a
 * code, the code is applied through LocaleUtils.setLanguage.
 */
package helpers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.toast.ContextProvider;

/** App-wide setup from the stored settings, done once per process: the chosen language. */
public final class AppInitializer {
    private static boolean sInitialized;

    private AppInitializer() {
    }

    public static synchronized void initialize() {
        if (sInitialized) {
            return;
        }
        // The flag is set before the work, so a second call returns at once. Synchronization keeps
        // two threads from both passing the check.
        sInitialized = true;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ContextProvider.getContext());
        String language = prefs.getString("language", null);
        if (!TextUtils.isEmpty(language)) {
            LocaleUtils.setLanguage(language);
        }
    }
}
