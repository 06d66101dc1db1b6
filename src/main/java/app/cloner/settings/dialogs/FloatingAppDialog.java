package app.cloner.settings.dialogs;

import android.content.Context;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/**
 * Turns running the clone in a floating window on or off. OK stores the box; Cancel leaves the
 * setting as it was.
 */
public class FloatingAppDialog extends AlertDialog.Builder {
    public FloatingAppDialog(Context context, CloneSettings settings) {
        super(context);
        CheckBox enabled = new CheckBox(context);
        enabled.setText(R.string.floating_app);
        enabled.setChecked(settings.floatingApp);
        setTitle(R.string.floating_app);
        setMessage(R.string.floating_app_message);
        setView(enabled);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> settings.floatingApp = enabled.isChecked());
    }
}
