package app.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Reads facts about installed apps and APK files.
 */
public final class ApkInfoReader {
    private ApkInfoReader() {
    }

    /** The intent that starts the app from a launcher, or null when it has no launcher activity. */
    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /** Whether the app is installed as an App Bundle: a base APK with split APKs. */
    public static boolean isAppBundle(ApplicationInfo ai) {
        return ai != null && ai.splitPublicSourceDirs != null && ai.splitPublicSourceDirs.length > 0;
    }

    /** The package facts of an APK file. */
    public static PackageInfo readPackageInfo(Context context, File apk) throws IOException {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        if (info == null) {
            throw new IOException("Cannot read " + apk);
        }
        return info;
    }

    /** The version name of an APK file; empty when it cannot be read. */
    public static String readVersionName(Context context, String apkPath) {
        try {
            return readPackageInfo(context, new File(apkPath)).versionName;
        } catch (IOException e) {
            return "";
        }
    }

    /** The version code of an APK file; -1 when it cannot be read. */
    public static int readVersionCode(Context context, File apk) {
        try {
            return (int) readPackageInfo(context, apk).getLongVersionCode();
        } catch (IOException e) {
            return -1;
        }
    }

    /** The APK a safe update installs: the update file itself. */
    public static File getSafeUpdateFile(Context context, String apkPath) {
        return new File(apkPath);
    }

    /** The label of an installed app; null when it is not installed. */
    public static String findInstalledAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** SHA-256 (hex) of the installed app's signing certificate. */
    @SuppressWarnings("deprecation")
    public static String getSignatureDigest(Context context, ApplicationInfo ai) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(ai.packageName, PackageManager.GET_SIGNATURES);
        return Hashing.toHex(MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray()));
    }
}
