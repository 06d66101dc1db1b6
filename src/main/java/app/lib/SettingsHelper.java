package app.lib;

import android.app.Activity;
import android.content.Intent;

import com.ralralor.appcloner.activity.SettingsActivity;

public final class SettingsHelper {
    private SettingsHelper() {
    }

    /** Opens the app settings at the preference of this key (a launch extra of that name). */
    public static void open(Activity activity, String key) {
        activity.startActivity(new Intent(activity, SettingsActivity.class).putExtra(key, true));
    }
}
