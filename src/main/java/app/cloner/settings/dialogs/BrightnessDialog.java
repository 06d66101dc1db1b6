/*
 * Shows a checkbox and a slider of 0 to 100 percent; the slider only works while the box is
 * ticked. OK turns the slider into a fraction when ticked and stores null when not, so the stored
 * value is either null or between 0 and 1.
 */
package app.cloner.settings.dialogs;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.lib.ViewUtils;

/**
 * Sets the screen brightness the clone sets when it starts, as a fraction 0..1 of full brightness
 * (setBrightnessOnStart); unchecked leaves the brightness unchanged (null). OK stores it.
 */
public class BrightnessDialog extends AlertDialog.Builder {
    public BrightnessDialog(Context context, CloneSettings settings) {
        super(context);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setId(android.R.id.checkbox);
        checkBox.setText(R.string.set_brightness_on_start);
        // Ticked exactly when a brightness is stored.
        checkBox.setChecked(settings.setBrightnessOnStart != null);
        SeekBar seekBar = new SeekBar(context);
        seekBar.setId(android.R.id.progress);
        // A maximum of 100 makes the progress a percentage: a stored 0.35 shows as 35, and no
        // stored value starts at 50.
        seekBar.setMax(100);
        seekBar.setProgress(settings.setBrightnessOnStart != null ? Math.round(settings.setBrightnessOnStart * 100) : 50);
        // Sets the starting state once; the listener below keeps slider and box in step
        // afterwards.
        seekBar.setEnabled(checkBox.isChecked());
        checkBox.setOnCheckedChangeListener((view, checked) -> seekBar.setEnabled(checked));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setPaddingDp(layout, 16);
        layout.addView(checkBox);
        layout.addView(seekBar);
        setTitle(R.string.set_brightness_on_start);
        setView(layout);
        setNegativeButton(android.R.string.cancel, null);
        // Progress 35 is stored as 0.35f; unticked stores null whatever the slider shows.
        setPositiveButton(android.R.string.ok, (dialog, which) ->
                settings.setBrightnessOnStart = checkBox.isChecked() ? seekBar.getProgress() / 100f : null);
    }
}
