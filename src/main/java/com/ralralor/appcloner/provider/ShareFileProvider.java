package com.ralralor.appcloner.provider;

import android.net.Uri;

import java.io.File;
import java.util.List;

/**
 * Serves the files that DialogHelper.createShareFile makes in the cache's "shared" folder:
 * content://&lt;package&gt;.provider.ShareFileProvider/shared/&lt;name&gt;.
 */
public class ShareFileProvider extends FileProvider {
    @Override
    protected File getFile(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() != 2 || !"shared".equals(segments.get(0))) {
            return null;
        }
        return new File(new File(getContext().getCacheDir(), "shared"), segments.get(1));
    }
}
