package app.cloner.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.ralralor.appcloner.CloneSettings;

import java.io.File;

import org.xmlpull.v1.XmlPullParser;
import java.util.HashSet;
import java.util.Set;

import app.toast.ContextProvider;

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

    /** The package name of clone number n of the app: "<package>.clone<n>". */
    public static String getClonePackageName(String packagePrefix, int cloneNumber) {
        return packagePrefix + ".clone" + cloneNumber;
    }

    /** The package name the clone of these settings gets: the custom one, else the numbered one. */
    public static String getClonePackageName(String packageName, CloneSettings settings) {
        if (!TextUtils.isEmpty(settings.customPackageName)) {
            return settings.customPackageName;
        }
        return getClonePackageName(packageName, Math.max(settings.cloneNumber, 1));
    }

    /** The APK of this app's clone left in the app's files by an earlier run, or null. */
    public static String findUpdateApkPath(Context context, String packageName, CloneSettings settings) {
        File file = new File(context.getFilesDir(), getClonePackageName(packageName, settings) + ".apk");
        return file.isFile() ? file.getPath() : null;
    }

    /** The version code of an APK file; -1 when there is none or it cannot be read. */
    public static int getUpdateVersionCode(Context context, String apkPath) {
        if (apkPath == null) {
            return -1;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info != null ? (int) info.getLongVersionCode() : -1;
    }

    /** The folder the clones are written to. */
    public static File getOutputDirectory() {
        return ContextProvider.getContext().getFilesDir();
    }

    /** Whether the output folder has less room than three times the app's APK (the clone and its work files). */
    public static boolean isStorageCheckNeeded(String packageName) {
        try {
            ApplicationInfo ai = ContextProvider.getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return getOutputDirectory().getUsableSpace() < 3 * new File(ai.publicSourceDir).length();
        } catch (Exception e) {
            return false;
        }
    }

    /** Counts the successful clone runs of the app. */
    public static void recordCloneSuccess(SharedPreferences preferences, String packageName) {
        String key = "clone_count_" + packageName;
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }

    /** The icon colour change: hue delta -180..180 degrees, saturation and lightness -1..1. */
    public static ColorFilter createColorFilter(int hueDelta, float saturation, float lightness) {
        ColorMatrix matrix = new ColorMatrix();
        double angle = Math.toRadians(hueDelta);
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        matrix.set(new float[] {
                lr + c * (1 - lr) + s * -lr, lg + c * -lg + s * -lg, lb + c * -lb + s * (1 - lb), 0, 0,
                lr + c * -lr + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb + c * -lb + s * -0.283f, 0, 0,
                lr + c * -lr + s * -(1 - lr), lg + c * -lg + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0});
        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(1 + saturation);
        matrix.postConcat(saturationMatrix);
        float shift = lightness * 255;
        matrix.postConcat(new ColorMatrix(new float[] {
                1, 0, 0, 0, shift,
                0, 1, 0, 0, shift,
                0, 0, 1, 0, shift,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }

    /** A rotation by the given degrees about (px, py). */
    public static Matrix createRotationMatrix(int degrees, int px, int py) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, px, py);
        return matrix;
    }

    /**
     * The icon that the icon pack's appfilter assigns to a component of the target package, or
     * null when the pack has none for it.
     */
    public static Bitmap getIconPackIcon(Context context, String iconPackPackageName, String targetPackageName) throws Exception {
        Resources res = context.getPackageManager().getResourcesForApplication(iconPackPackageName);
        int filterId = res.getIdentifier("appfilter", "xml", iconPackPackageName);
        if (filterId == 0) {
            return null;
        }
        String prefix = "ComponentInfo{" + targetPackageName + "/";
        XmlPullParser parser = res.getXml(filterId);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                continue;
            }
            String component = parser.getAttributeValue(null, "component");
            String drawable = parser.getAttributeValue(null, "drawable");
            if (component != null && drawable != null && component.startsWith(prefix)) {
                int drawableId = res.getIdentifier(drawable, "drawable", iconPackPackageName);
                if (drawableId != 0) {
                    return BitmapFactory.decodeResource(res, drawableId);
                }
            }
        }
        return null;
    }
}
