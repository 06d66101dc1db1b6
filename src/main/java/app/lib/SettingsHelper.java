package app.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import com.appcloner.sni.R;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /** Gives the app settings their defaults where none are stored yet, so they can be read. */
    public static void prepare(Context context) {
        PreferenceManager.setDefaultValues(context, R.xml.settings, false);
    }

    /** A class loader over the code in the raw resource, copied to the code cache first. */
    public static ClassLoader createClassLoader(Context context, int rawId) throws IOException {
        File file = new File(context.getCodeCacheDir(), "r" + rawId + ".jar");
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return new DexClassLoader(file.getPath(), context.getCodeCacheDir().getPath(), null,
                context.getClassLoader());
    }
}
