package app.settings.system;

import app.cloner.settings.dialogs.DoNotDisturbDialog;
import app.main.core.settings.framework.Advanced;
import app.main.core.settings.framework.Hidden;
import app.main.core.settings.framework.RequiresPermission;
import app.main.core.settings.framework.ToggleSetting;

import com.appcloner.sni.R;

@RequiresPermission("android.permission.ACCESS_NOTIFICATION_POLICY")
@Advanced
@Hidden
public class DoNotDisturbSetting extends ToggleSetting {

    public DoNotDisturbSetting() {
        super(R.drawable.ic_do_not_disturb_on_black_24dp, 2131886511);
    }

    /**
     * Any chosen interruption filter makes the row active. Null means none is set.
     */
    @Override
    public Boolean isActive() {
        return settings.interruptionFilter != null;
    }

    /**
     * Refreshes on dismiss to pick up the dialog's change.
     */
    @Override
    public void onClick() {
        new DoNotDisturbDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
