package app.cloner.core.assets;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * The files a clone gets besides its settings (icons, sounds, font, banner, splash image, app
 * data), kept per package in this app's private storage until the clone is built.
 */
public class AssetProvider {

    /** The asset files a clone can have. */
    public enum AssetNames {
        LAUNCHER_ICON, NOTIFICATION_ICON, NOTIFICATION_SOUND, START_SOUND, FONT, LEANBACK_BANNER,
        SPLASH_SCREEN, BUNDLE_APP_DATA, HOSTS;

        /** The file name of the asset. */
        public String getFileName() {
            return name().toLowerCase(Locale.ENGLISH);
        }
    }

    private final File directory;

    public AssetProvider(Context context, String packageName) {
        directory = new File(context.getFilesDir(), "clone_assets/" + packageName);
    }

    public File getFile(AssetNames asset) {
        return new File(directory, asset.getFileName());
    }

    public boolean hasAsset(AssetNames asset) {
        return getFile(asset).isFile();
    }

    public OutputStream getOutputStream(AssetNames asset) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        return new FileOutputStream(getFile(asset));
    }

    public void deleteAsset(AssetNames asset) {
        getFile(asset).delete();
    }
}
