package app.cloner.core.install;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ralralor.appcloner.InstallService;

import java.io.File;
import java.util.List;

import app.common.Logger;
import helpers.AccessibilityUtils;

/**
 * Hands clone APKs to the system's package installer: a content URI of the app's ApkProvider
 * from API 24, the file itself before.
 */
public final class InstallHelper {
    private static final String TAG = "InstallHelper";

    private InstallHelper() {
    }

    /** Whether this app may ask the system to install apps. */
    public static boolean canInstallUnknownApps(Activity activity) {
        if (Build.VERSION.SDK_INT >= 26) {
            return activity.getPackageManager().canRequestPackageInstalls();
        }
        return Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
    }

    /** Makes a new clone APK readable by the installer (below API 24 it reads the file itself). */
    public static void installApk(Activity activity, File apk) {
        if (Build.VERSION.SDK_INT < 24 && !apk.setReadable(true, false)) {
            Logger.warn(TAG, "installApk; not readable: " + apk);
        }
    }

    /** Whether the install service presses the installer's buttons, so installs start at once. */
    public static boolean isAutoInstallEnabled(Activity activity) {
        return AccessibilityUtils.isServiceEnabled(activity, activity.getPackageName(), InstallService.class);
    }

    /** Starts the installer for each APK, then runs onDone; an update host closes afterwards. */
    public static void installApks(Activity activity, List<File> apks, boolean fromMainActivity, Runnable onDone) {
        for (File apk : apks) {
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? Uri.parse("content://" + activity.getPackageName() + ".provider.ApkProvider" + apk.getAbsolutePath())
                    : Uri.fromFile(apk);
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        if (onDone != null) {
            onDone.run();
        }
        if (!fromMainActivity) {
            activity.finish();
        }
    }
}
