package app.cloner.core.settings.base;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/**
 * What a key, gesture or button does: a CloneSettings.Action under the action key, with its
 * parameter (app or task) under the parameter key. The choices have a Clear button.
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

    @Override
    public AlertDialog showDialog(DialogInterface.OnClickListener clearListener) {
        return super.showDialog(clearListener != null ? clearListener : (dialog, which) -> onClearRequested());
    }

    @Override
    public boolean onValueSelected(Object newValue, DialogInterface dialog) {
        set(paramKey, null);
        return true;
    }

    /** Clear: no action. */
    public void onClearRequested() {
        set(key, CloneSettings.Action.NONE);
        set(paramKey, null);
        refresh();
    }

    public void onResetRequested() {
        onClearRequested();
    }
}
