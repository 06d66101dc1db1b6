/*
 * Builds a dialog with a percent label above a seek bar running from 0 to 100, starting from
 * CloneSettings.fakeBatteryLevel. The bar's listener rewrites the label from level(), and OK
 * stores level(), so the label and the stored value use the same clamping.
 */
package app.cloner.settings.dialogs;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.lib.ViewUtils;

/** Picks the battery level, 1 to 100 percent, that the clone is told. OK stores it. */
public class FakeBatteryDialog extends AlertDialog.Builder {
    /**
     * Read by level() on every change of the bar and again when OK is clicked.
     */
    public final SeekBar seekBar;

    public FakeBatteryDialog(Activity activity, CloneSettings settings) {
        super(activity);
        TextView percent = new TextView(activity);
        seekBar = new SeekBar(activity);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                percent.setText(activity.getString(R.string.fake_battery_level_percent, level()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Set after the listener is attached so that this change fills the label; a stored level
        // of 0 or less starts the bar at 50, and a stored 30 starts it at 30.
        seekBar.setProgress(settings.fakeBatteryLevel > 0 ? settings.fakeBatteryLevel : 50);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setPaddingDp(layout, 20);
        layout.addView(percent);
        layout.addView(seekBar);
        setTitle(R.string.fake_battery_level_item_title);
        setView(layout);
        setNegativeButton(android.R.string.cancel, null);
        // A bar dragged to 0 stores 1, because level() clamps it.
        setPositiveButton(android.R.string.ok, (dialog, which) -> settings.fakeBatteryLevel = level());
    }

    /** The chosen level; 0 would mean none, so the lowest is 1. */
    public int level() {
        return Math.max(1, seekBar.getProgress());
    }
}
