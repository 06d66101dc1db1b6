package app.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;

/** Makes the progress dialog's button call the task's cancel listener without closing the dialog. */
public class ProgressOnShowListener implements DialogInterface.OnShowListener {
    private final ProgressTask<?> task;

    public ProgressOnShowListener(ProgressTask<?> task) {
        this.task = task;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        task.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> task.onCancelListener.on(task.dialog));
    }
}
