package app.settings.system;

import app.cloner.settings.dialogs.AutoRotateDialog;
import app.main.core.settings.framework.Advanced;
import app.main.core.settings.framework.Hidden;
import app.main.core.settings.framework.RequiresPermission;
import app.main.core.settings.framework.Restricted;
import app.main.core.settings.framework.ToggleSetting;

import com.appcloner.sni.R;

@Restricted
@RequiresPermission({
        "android.permission.READ_SETTINGS",
        "android.permission.WRITE_SETTINGS"
})
@Advanced
@Hidden
public class AutoRotateSetting extends ToggleSetting {

    public AutoRotateSetting() {
        super(R.drawable.ic_screen_rotation_black_24dp, 2131886245);
    }

    // autoRotate is tri-state. Null uses the same default summary as Bluetooth and Wi-Fi; true and
    // false each have their own text.
    @Override
    public CharSequence getSummary() {
        if (settings.autoRotate != null) {
            if (settings.autoRotate) {
                return context.getString(2131886247);
            }
            return context.getString(2131886246);
        }
        return context.getString(2131886907);
    }

    // Active for any chosen value, including false. Only null counts as not configured.
    @Override
    public Boolean isActive() {
        return settings.autoRotate != null;
    }

    // The dialog sets the value, and the summary refreshes on dismiss.
    @Override
    public void onClick() {
        new AutoRotateDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
