package app.settings.system;

import app.cloner.settings.dialogs.TaskerDialog;
import app.main.core.settings.framework.Advanced;
import app.main.core.settings.framework.Hidden;
import app.main.core.settings.framework.RequiresPermission;
import app.main.core.settings.framework.Restricted;
import app.main.core.settings.framework.ToggleSetting;

import android.text.TextUtils;

import com.appcloner.sni.R;

@Restricted
@RequiresPermission("net.dinglisch.android.tasker.PERMISSION_RUN_TASKS")
@Advanced
@Hidden
public class TaskerSetting extends ToggleSetting {

    public TaskerSetting() {
        super(R.drawable.ic_settings_black_24dp, 2131886577);
    }

    @Override
    public Boolean isActive() {
        // Active if either the start or the stop task name is set. Null and empty names both count
        // as unset.
        return !TextUtils.isEmpty(settings.taskerStartTaskName) || !TextUtils.isEmpty(settings.taskerStopTaskName);
    }

    @Override
    public void onClick() {
        // The dialog edits both names, and the row refreshes on dismiss.
        new TaskerDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
