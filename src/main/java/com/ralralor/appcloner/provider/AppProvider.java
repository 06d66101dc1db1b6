/*
 * Takes the last path segment of a content URI as a package name and serves that app's
 * publicSourceDir file. The file is named after the app's label plus ".apk".
 */
package com.ralralor.appcloner.provider;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Serves an installed app's base APK by package name:
 * content://&lt;package&gt;.provider.AppProvider/&lt;packageName&gt;, named after the app's label.
 */
public class AppProvider extends FileProvider {
    private ApplicationInfo getApplicationInfo(Uri uri) {
        try {
            // An unknown package, or a null pointer on the way, gives null.
            return getContext().getPackageManager().getApplicationInfo(uri.getLastPathSegment(), 0);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return null;
        }
    }

    @Override
    protected File getFile(Uri uri) {
        ApplicationInfo ai = getApplicationInfo(uri);
        // No file is served when the package is unknown or has no publicSourceDir. FileProvider
        // turns that into a FileNotFoundException or a null cursor.
        return ai == null || ai.publicSourceDir == null ? null : new File(ai.publicSourceDir);
    }

    @Override
    protected String getDisplayName(Uri uri, File file) {
        ApplicationInfo ai = getApplicationInfo(uri);
        return ai.loadLabel(getContext().getPackageManager()) + ".apk";
    }
}
