package app.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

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
}
