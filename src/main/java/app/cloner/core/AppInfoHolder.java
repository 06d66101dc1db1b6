package app.cloner.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One row of the app lists: an installed app by package name, with its label and icon. Two
 * holders are equal when they name the same package; toString() is the label, which the list's
 * search filter matches.
 */
public class AppInfoHolder implements Serializable {
    public final String packageName;
    public final String label;
    public transient ApplicationInfo applicationInfo;
    public transient Drawable icon;

    public AppInfoHolder(ApplicationInfo applicationInfo, Drawable icon) {
        this.packageName = applicationInfo.packageName;
        this.label = applicationInfo.name != null ? applicationInfo.name : applicationInfo.packageName;
        this.applicationInfo = applicationInfo;
        this.icon = icon;
    }

    /** The app's info with its label as name; looked up again after the holder was restored. */
    public ApplicationInfo getApplicationInfo(Context context) {
        if (applicationInfo == null) {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                ai.name = label;
                applicationInfo = ai;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return applicationInfo;
    }

    /** The label as a file name ending in ".apk" (characters a file name may not hold become "_"). */
    public String getFileName(Context context) {
        return label.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim() + ".apk";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppInfoHolder && packageName.equals(((AppInfoHolder) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public String toString() {
        return label;
    }
}
