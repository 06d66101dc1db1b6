package app.cloner.settings.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/**
 * Sets the do-not-disturb mode the clone turns on when it starts: the entry at a position of
 * R.array.interruption_filters is NotificationManager's INTERRUPTION_FILTER_* of that value, and
 * the first entry (null) leaves the mode unchanged. OK stores the choice.
 */
public class DoNotDisturbDialog extends AlertDialog.Builder {
    private int choice;

    public DoNotDisturbDialog(Context context, CloneSettings settings) {
        super(context);
        choice = settings.interruptionFilter != null ? settings.interruptionFilter : 0;
        setTitle(R.string.do_not_disturb);
        setSingleChoiceItems(R.array.interruption_filters, choice, (dialog, which) -> choice = which);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> settings.interruptionFilter = choice == 0 ? null : choice);
    }
}
