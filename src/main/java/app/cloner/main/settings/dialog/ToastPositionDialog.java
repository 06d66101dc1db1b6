package app.cloner.main.settings.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Where the clone's toasts show: the system's place or the top of the screen. OK stores the choice. */
public class ToastPositionDialog extends AlertDialog.Builder {
    private int choice;

    public ToastPositionDialog(Context context, CloneSettings settings) {
        super(context);
        choice = settings.toastPosition ? 1 : 0;
        setTitle(R.string.pref_title_toast_position);
        setSingleChoiceItems(R.array.toast_positions, choice, (dialog, which) -> choice = which);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> settings.toastPosition = choice == 1);
    }
}
