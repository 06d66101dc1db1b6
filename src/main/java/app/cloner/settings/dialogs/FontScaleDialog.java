/*
 * Passes ScaleDialog the font scale title, message and current fontScale, and writes the confirmed
 * scale back to that field.
 */
package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Edits the clone's font scale (100%: unchanged). OK stores it. */
public class FontScaleDialog extends ScaleDialog {
    /**
     * Assigned after super(); onScaleSet runs only when OK is clicked, by which time this is set.
     */
    private final CloneSettings settings;

    public FontScaleDialog(Context context, CloneSettings settings) {
        super(context, R.string.font_scale, R.string.font_scale_message, settings.fontScale);
        this.settings = settings;
    }

    @Override
    protected void onScaleSet(float scale) {
        settings.fontScale = scale;
    }
}
