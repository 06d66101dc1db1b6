package com.ralralor.appcloner.provider;

import android.net.Uri;

import java.io.File;

/**
 * Serves an APK file by its absolute path: content://&lt;package&gt;.provider.ApkProvider/&lt;path&gt;.
 * Only files ending in ".apk" are served.
 */
public class ApkProvider extends FileProvider {
    @Override
    protected File getFile(Uri uri) {
        String path = uri.getPath();
        return path != null && path.endsWith(".apk") ? new File(path) : null;
    }
}
