/*
 * Setting row for task names to run at start and at stop, edited in a dialog; the row refreshes
 * after the dialog closes so its active state is re-read.
 */
package app.settings.system;

import app.cloner.settings.dialogs.TaskerDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

import android.text.TextUtils;

import com.appcloner.sni.R;

@Restricted
@RequiresPermission("net.dinglisch.android.tasker.PERMISSION_RUN_TASKS")
@Advanced
@Hidden
public class TaskerSetting extends ToggleSetting {

    public TaskerSetting() {
        super(R.drawable.ic_settings_black_24dp, R.string.tasker_tasks);
    }

    @Override
    public Boolean isActive() {
        // Either name alone is enough to count as active; both must be null or empty for the row
        // to read as off.
        return !TextUtils.isEmpty(settings.taskerStartTaskName) || !TextUtils.isEmpty(settings.taskerStopTaskName);
    }

    @Override
    public void onClick() {
        new TaskerDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
