/*
 * Setting row for a brightness level applied on start, stored as a nullable fraction where null
 * means no change. A dialog edits it, and the row refreshes on dismissal.
 */
package app.settings.system;

import app.cloner.settings.dialogs.BrightnessDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;

@Restricted
@RequiresPermission({
        "android.permission.READ_SETTINGS",
        "android.permission.WRITE_SETTINGS"
})
@Advanced
@Hidden
public class BrightnessSetting extends ToggleSetting {

    public BrightnessSetting() {
        super(R.drawable.ic_brightness_medium_black_24dp, R.string.set_brightness_on_start);
    }

    @Override
    public CharSequence getSummary() {
        // The fraction is shown as a rounded percent, so 0.456 gives Math.round(45.6) = 46 and
        // shows "46%". The isActive guard keeps a null value from being unboxed, returning no
        // summary instead.
        return isActive() ? (Math.round(settings.setBrightnessOnStart * 100) + "%") : null;
    }

    @Override
    public Boolean isActive() {
        return settings.setBrightnessOnStart != null;
    }

    @Override
    public void onClick() {
        new BrightnessDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
