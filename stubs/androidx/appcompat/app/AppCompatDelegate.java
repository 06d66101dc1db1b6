package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Stand-in for androidx's AppCompatDelegate: keeps the app's and an activity's night mode and
 * applies it to the activity's configuration (AppCompatActivity.attachBaseContext).
 */
public class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    private static int sDefaultNightMode = MODE_NIGHT_FOLLOW_SYSTEM;

    private final Activity activity;
    private int localNightMode = MODE_NIGHT_FOLLOW_SYSTEM;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    public static void setDefaultNightMode(int mode) {
        sDefaultNightMode = mode;
    }

    public static int getDefaultNightMode() {
        return sDefaultNightMode;
    }

    /** Changes this activity's night mode; the activity is recreated to show it. */
    public void setLocalNightMode(int mode) {
        if (mode != localNightMode) {
            localNightMode = mode;
            activity.recreate();
        }
    }

    /** The configuration with the night bits of the mode in force, or null to keep the system's. */
    Configuration nightConfiguration(Configuration base) {
        int mode = localNightMode != MODE_NIGHT_FOLLOW_SYSTEM ? localNightMode : sDefaultNightMode;
        if (mode == MODE_NIGHT_FOLLOW_SYSTEM) {
            return null;
        }
        Configuration config = new Configuration(base);
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                | (mode == MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        return config;
    }
}
