package app.cloner.settings.dialogs;

import android.content.Context;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/**
 * Turns showing the clone on a secondary display (projector, TV) on or off. OK stores the box;
 * Cancel leaves the setting as it was.
 */
public class ProjectorDialog extends AlertDialog.Builder {
    public ProjectorDialog(Context context, CloneSettings settings) {
        super(context);
        CheckBox enabled = new CheckBox(context);
        enabled.setText(R.string.show_on_secondary_display_title);
        enabled.setChecked(settings.showOnSecondaryDisplay);
        setTitle(R.string.show_on_secondary_display_title);
        setMessage(R.string.show_on_secondary_display_message);
        setView(enabled);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> settings.showOnSecondaryDisplay = enabled.isChecked());
    }
}
