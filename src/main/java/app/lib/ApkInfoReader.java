package app.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

import pxb.android.axml.Axml;
import pxb.android.axml.AxmlReader;

import helpers.AppInfoUtils;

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

    /**
     * The minSdkVersion of the APK file's manifest (uses-sdk), or -1 when the manifest does not
     * give it as a number.
     */
    public static int getMinSdkVersion(File apkFile) throws IOException {
        Axml axml = new Axml();
        try (ZipFile zip = new ZipFile(apkFile)) {
            ZipEntry entry = zip.getEntry("AndroidManifest.xml");
            if (entry == null) {
                return -1;
            }
            new AxmlReader(IOUtils.toByteArray(zip.getInputStream(entry))).accept(axml);
        }
        for (Axml.Node manifest : axml.firsts) {
            for (Axml.Node child : manifest.children) {
                if (!"uses-sdk".equals(child.name)) {
                    continue;
                }
                for (Axml.Node.Attr attr : child.attrs) {
                    if (("minSdkVersion".equals(attr.name) || attr.resourceId == 0x0101020c) && attr.value instanceof Integer) {
                        return (Integer) attr.value;
                    }
                }
            }
        }
        return -1;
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
        return AppInfoUtils.getAppLabel(context, packageName);
    }

    /** SHA-256 (hex) of the installed app's signing certificate. */
    @SuppressWarnings("deprecation")
    public static String getSignatureDigest(Context context, ApplicationInfo ai) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(ai.packageName, PackageManager.GET_SIGNATURES);
        return Hashing.toHex(MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray()));
    }
}
