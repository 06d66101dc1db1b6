/*
 * Creates a new, uniquely named empty file in the cache folder of the context ContextProvider
 * returns.
 */
package app.lib;

import java.io.File;
import java.io.IOException;

import app.toast.ContextProvider;

/** Work files in the app's cache folder. */
public final class TempFiles {
    private TempFiles() {
    }

    public static File create(String prefix, String suffix) throws IOException {
        return File.createTempFile(prefix, suffix, ContextProvider.getContext().getCacheDir());
    }
}
