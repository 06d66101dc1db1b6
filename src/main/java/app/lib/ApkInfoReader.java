package app.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

import pxb.android.axml.Axml;
import pxb.android.axml.AxmlReader;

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
}
