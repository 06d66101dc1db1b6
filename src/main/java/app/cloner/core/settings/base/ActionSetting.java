package app.cloner.core.settings.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import java.util.List;

import app.lib.ToastUtils;

/**
 * What a key, gesture or button does: a CloneSettings.Action under the action key, with its
 * parameter (app or task) under the parameter key. The choices have a Clear button. Starting
 * another app asks for the app and executing a Tasker task for the task's name; the action is
 * stored with its parameter when that is given.
 */
public class ActionSetting extends BaseListPreference {
    public final String paramKey;

    public ActionSetting(int iconResId, int titleResId, String actionKey, String paramKey) {
        super(iconResId, titleResId, actionKey, CloneSettings.Action.values(), R.array.action_entries);
        this.paramKey = paramKey;
    }

    @Override
    protected Boolean currentState() {
        return get(key) != CloneSettings.Action.NONE;
    }

    /** The chosen action, with its app or task. */
    @Override
    public CharSequence getSummary() {
        Object param = get(paramKey);
        return param != null ? super.getSummary() + ": " + param : super.getSummary();
    }

    @Override
    public AlertDialog showDialog(DialogInterface.OnClickListener clearListener) {
        return super.showDialog(clearListener != null ? clearListener : (dialog, which) -> onClearRequested());
    }

    @Override
    public boolean onValueSelected(Object newValue, DialogInterface dialog) {
        if (newValue == CloneSettings.Action.START_OTHER_APP) {
            dialog.dismiss();
            showAppChooser();
            return false;
        } else if (newValue == CloneSettings.Action.EXECUTE_TASKER_TASK) {
            dialog.dismiss();
            showTaskNameDialog();
            return false;
        }
        set(paramKey, null);
        return true;
    }

    private void setAction(CloneSettings.Action action, String param) {
        set(key, action);
        set(paramKey, param);
        refresh();
    }

    /** The apps of the launcher; the chosen one is started. */
    private void showAppChooser() {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        CharSequence[] labels = new CharSequence[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).loadLabel(pm);
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.action_choose_app)
                .setItems(labels, (dialog, which) -> setAction(CloneSettings.Action.START_OTHER_APP, apps.get(which).activityInfo.packageName))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Asks for the name of the Tasker task; an empty name is refused. */
    private void showTaskNameDialog() {
        EditText name = new EditText(context);
        name.setSingleLine();
        name.setHint(R.string.action_tasker_task_hint);
        new AlertDialog.Builder(context)
                .setTitle(R.string.action_tasker_task)
                .setView(name)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String task = name.getText().toString().trim();
                    if (task.isEmpty()) {
                        ToastUtils.showToast(R.string.action_tasker_task_empty);
                    } else {
                        setAction(CloneSettings.Action.EXECUTE_TASKER_TASK, task);
                    }
                })
                .show();
    }

    /** Clear: no action. */
    public void onClearRequested() {
        setAction(CloneSettings.Action.NONE, null);
    }

    public void onResetRequested() {
        onClearRequested();
    }
}
