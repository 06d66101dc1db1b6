package app.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import com.appcloner.sni.R;

import com.ralralor.appcloner.activity.SettingsActivity;

public final class SettingsHelper {
    private SettingsHelper() {
    }

    /** Opens the app settings at the preference of this key (a launch extra of that name). */
    public static void open(Activity activity, String key) {
        activity.startActivity(new Intent(activity, SettingsActivity.class).putExtra(key, true));
    }

    /** Whether the system has the "unknown sources" switch (before API 26; later it is per app). */
    public static boolean isUnknownSourcesSettingAvailable(Context context) {
        return Build.VERSION.SDK_INT < 26;
    }

    /** Gives the app settings their defaults where none are stored yet, so they can be read. */
    public static void prepare(Context context) {
        PreferenceManager.setDefaultValues(context, R.xml.settings, false);
    }
}
