/*
 * Passes ScaleDialog the stored densityDpiScale with a title and a message, and writes the scale
 * it reports back through onScaleSet().
 */
package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Edits the clone's display density scale (100%: unchanged). OK stores it. */
public class DensityDialog extends ScaleDialog {
    /**
     * Kept for onScaleSet(); the superclass only gets the stored number.
     */
    private final CloneSettings settings;

    public DensityDialog(Context context, CloneSettings settings) {
        super(context, R.string.density_title, R.string.density_message, settings.densityDpiScale);
        this.settings = settings;
    }

    @Override
    protected void onScaleSet(float scale) {
        // The scale is stored as given.
        settings.densityDpiScale = scale;
    }
}
