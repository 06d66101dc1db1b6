package app.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.appcloner.sni.R;

import app.common.Logger;

/**
 * The app's look for shown alert dialogs: their buttons in the primary colour.
 */
public final class DialogStyler {
    private static final String TAG = "DialogStyler";

    private DialogStyler() {
    }

    public static void applyDialogStyle(AlertDialog dialog) {
        int color = dialog.getContext().getResources().getColor(R.color.colorPrimary);
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null) {
                button.setTextColor(color);
            }
        }
    }

    /** As applyDialogStyle, but a failure (e.g. a dialog of a finished activity) is only logged. */
    public static void applyDialogStyleSafely(AlertDialog dialog) {
        try {
            applyDialogStyle(dialog);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
}
