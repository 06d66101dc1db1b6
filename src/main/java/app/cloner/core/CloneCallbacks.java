package app.cloner.core;

import app.cloner.core.assets.AssetProvider;

/** The APK engine's link back to its clone run: progress lines, the abort button and the clone's assets. */
public class CloneCallbacks {
    public final CloneController controller;

    public CloneCallbacks(CloneController controller) {
        this.controller = controller;
    }

    /** Adds a line to the progress dialog. */
    public void onProgress(CharSequence line) {
        controller.appendProgress(line);
    }

    /** Ends the run when the user pressed "abort cloning". */
    public void checkAborted() {
        if (controller.cloneAborted) {
            throw new CloneController.CancelledException();
        }
    }

    /** The files the user chose for the clone (icon, sounds, ...). */
    public AssetProvider getAssetProvider() {
        return controller.assetProvider;
    }
}
