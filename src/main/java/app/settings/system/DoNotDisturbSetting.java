/*
 * Setting row for the do-not-disturb interruption filter applied to the app. It reads as active
 * when a filter value is stored, with null meaning none, and a dialog edits the value before the
 * row refreshes on close.
 */
package app.settings.system;

import app.cloner.settings.dialogs.DoNotDisturbDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;

@RequiresPermission("android.permission.ACCESS_NOTIFICATION_POLICY")
@Advanced
@Hidden
public class DoNotDisturbSetting extends ToggleSetting {

    public DoNotDisturbSetting() {
        super(R.drawable.ic_do_not_disturb_on_black_24dp, R.string.do_not_disturb);
    }

    @Override
    public Boolean isActive() {
        return settings.interruptionFilter != null;
    }

    @Override
    public void onClick() {
        new DoNotDisturbDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
