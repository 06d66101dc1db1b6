/*
 * Shows an alert with a single button and reports the result through the callback: true when the
 * button is pressed, false for any other dismissal, and never both.
 */
package app.cloner.core.notify;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** A notice with one button: the callback gets true for the button, false when it is dismissed otherwise. */
public final class ConfirmDialog {
    public interface Callback {
        Object onResult(Boolean confirmed);
    }

    private ConfirmDialog() {
    }

    public static void show(Activity activity, String title, String message, String buttonText, Callback callback) {
        // A one-element array lets both lambdas share and change the flag. The button sets it
        // before the dialog closes, so the dismiss listener that follows skips the false result.
        boolean[] answered = new boolean[1];
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    answered[0] = true;
                    callback.onResult(true);
                })
                .setOnDismissListener(dialog -> {
                    if (!answered[0]) {
                        answered[0] = true;
                        callback.onResult(false);
                    }
                })
                .show();
    }
}
