/*
 * Provides the flip icon setting, active when either horizontal or vertical flipping is on. A
 * click opens FlipIconDialog and refreshes the item when that dialog is dismissed, so the item's
 * state follows whatever the dialog changed.
 */
package app.cloner.settings.items;

import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.settings.dialogs.FlipIconDialog;

import com.appcloner.sni.R;

@SinceVersion("1.4.12")
public class FlipIconItem extends ToggleSetting {

    public FlipIconItem() {
        super(R.drawable.ic_flip_black_24dp, R.string.flip_icon);
    }

    @Override
    public Boolean isActive() {
        return settings.flipIcon || settings.flipIconVertically;
    }

    @Override
    public void onClick() {
        new FlipIconDialog(context, host, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
