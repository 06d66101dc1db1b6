package app.cloner.settings.dialogs;

import android.content.Context;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/**
 * Turns the floating back button of the clone on or off. OK stores the box; Cancel leaves the
 * setting as it was.
 */
public class FloatingBackDialog extends AlertDialog.Builder {
    public FloatingBackDialog(Context context, CloneSettings settings) {
        super(context);
        CheckBox enabled = new CheckBox(context);
        enabled.setText(R.string.floating_back_button_enable);
        enabled.setChecked(settings.floatingBackButton);
        setTitle(R.string.floating_back_button);
        setMessage(R.string.floating_back_button_message);
        setView(enabled);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> settings.floatingBackButton = enabled.isChecked());
    }
}
