package app.lib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

/**
 * An information dialog with a "do not show again" box. Once the box was ticked and the dialog
 * confirmed, the dialog is not shown again for its key: show() then runs the positive action at
 * once, so a chain that goes on from it still goes on.
 */
public class InfoDialog {
    private final Context context;
    private final String key;
    private final AlertDialog.Builder builder;
    private final CheckBox checkBox;
    private DialogInterface.OnClickListener positiveListener;

    public InfoDialog(Context context, String key, int checkBoxTextId) {
        this.context = context;
        this.key = key;
        this.builder = new AlertDialog.Builder(context);
        this.checkBox = new CheckBox(context);
        checkBox.setText(checkBoxTextId);
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public InfoDialog setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public InfoDialog setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public InfoDialog setMessage(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    public InfoDialog setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public InfoDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        builder.setPositiveButton(textId, (dialog, which) -> {
            if (checkBox.isChecked()) {
                preferences().edit().putBoolean(key, true).apply();
            }
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        });
        return this;
    }

    public InfoDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public InfoDialog setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNeutralButton(textId, listener);
        return this;
    }

    public InfoDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** Shows the dialog, or, when it is not to be shown again, runs the positive action and returns null. */
    public AlertDialog show() {
        if (preferences().getBoolean(key, false)) {
            if (positiveListener != null) {
                positiveListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
            }
            return null;
        }
        return builder.setView(checkBox).show();
    }
}
