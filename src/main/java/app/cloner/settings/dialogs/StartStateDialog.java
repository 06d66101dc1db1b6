package app.cloner.settings.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

/**
 * Chooses what happens to a device state when the clone starts: left unchanged (null), turned on
 * (true) or turned off (false). OK stores the choice; cancel leaves the settings.
 */
abstract class StartStateDialog extends AlertDialog.Builder {
    private int choice;

    StartStateDialog(Context context, int titleId, Boolean state, int onId, int offId) {
        super(context);
        choice = state == null ? 0 : state ? 1 : 2;
        CharSequence[] choices = {context.getText(R.string.state_unchanged), context.getText(onId), context.getText(offId)};
        setTitle(titleId);
        setSingleChoiceItems(choices, choice, (dialog, which) -> choice = which);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> store(choice == 0 ? null : choice == 1));
    }

    abstract void store(Boolean state);
}
