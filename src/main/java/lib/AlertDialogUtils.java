package lib;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/** The look of the app's message dialogs. */
public final class AlertDialogUtils {
    private AlertDialogUtils() {
    }

    /** Lets the shown dialog's message be selected and copied. */
    public static void applyStyle(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextIsSelectable(true);
        }
    }
}
