package app.cloner.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Static helpers of the clone settings screen, the clone run and the app lists.
 */
public final class CloneUtils {
    /** The meta-data a clone carries with the package it was cloned from. */
    public static final String META_ORIGINAL_PACKAGE_NAME = "com.ralralor.appcloner.originalPackageName";
    private static final String STARRED_KEY = "starred_options";

    private CloneUtils() {
    }

    /** The keys of the starred setting items. */
    public static Set<String> getStarredNames(SharedPreferences preferences) {
        return new HashSet<>(preferences.getStringSet(STARRED_KEY, new HashSet<>()));
    }

    public static void saveStarredNames(SharedPreferences preferences, Set<String> names) {
        preferences.edit().putStringSet(STARRED_KEY, new HashSet<>(names)).apply();
    }

    /** For a clone, the package it was cloned from; otherwise the app's own package. */
    public static String getOriginalPackageName(ApplicationInfo ai) {
        String original = ai.metaData != null ? ai.metaData.getString(META_ORIGINAL_PACKAGE_NAME) : null;
        return original != null ? original : ai.packageName;
    }

    /** The installed version code from the package manager, -1 when the package is not found. */
    public static int getVersionCodeFallback(Context context, String packageName) {
        try {
            return (int) context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (Exception e) {
            return -1;
        }
    }
}
