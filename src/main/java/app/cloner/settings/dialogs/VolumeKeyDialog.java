package app.cloner.settings.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/**
 * Chooses whether the clone shows or hides the system's volume indicator when the volume keys are
 * pressed. OK stores the choice; Cancel leaves the setting as it was.
 */
public class VolumeKeyDialog extends AlertDialog.Builder {
    private int selected;

    public VolumeKeyDialog(Context context, CloneSettings settings) {
        super(context);
        CloneSettings.VolumeControlIndicator[] values = CloneSettings.VolumeControlIndicator.values();
        selected = settings.volumeControlIndicator.ordinal();
        setTitle(R.string.volume_control_indicator_title);
        setSingleChoiceItems(R.array.volume_control_indicator_entries, selected, (dialog, which) -> selected = which);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> settings.volumeControlIndicator = values[selected]);
    }
}
