/*
 * Subclasses pass a title, a message and a starting scale, and implement onScaleSet. The bar holds
 * a percentage, the label above it mirrors the bar, and OK converts the percentage back to a scale
 * factor.
 */
package app.cloner.settings.dialogs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

import app.lib.SteppedSeekBarListener;
import app.lib.ViewUtils;

/**
 * Edits a scale as a percentage from 50% to 200% in steps of 5. OK hands the scale (1 for 100%)
 * to onScaleSet; Cancel leaves it.
 */
public abstract class ScaleDialog extends AlertDialog.Builder {
    public final SeekBar seekBar;

    public ScaleDialog(Context context, int titleId, int messageId, float scale) {
        super(context);
        TextView value = new TextView(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(200);
        seekBar.setOnSeekBarChangeListener(new SteppedSeekBarListener(seekBar, 50, 5) {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                super.onProgressChanged(bar, progress, fromUser);
                // Reads the bar after the stepped listener has run, rather than using the progress
                // argument.
                value.setText(bar.getProgress() + "%");
            }
        });
        // A scale of 1.25 starts the bar at 125.
        seekBar.setProgress(Math.round(scale * 100));
        // setProgress calls the listener only when the value changes, so the label is also filled
        // here.
        value.setText(seekBar.getProgress() + "%");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(value);
        layout.addView(seekBar);
        ViewUtils.setPaddingDp(layout, 16);
        setTitle(titleId);
        setMessage(messageId);
        setView(layout);
        setNegativeButton(android.R.string.cancel, null);
        // Progress 125 gives 1.25f.
        setPositiveButton(android.R.string.ok, (dialog, which) -> onScaleSet(seekBar.getProgress() / 100f));
    }

    /**
     * Called only from OK, with the percentage divided by 100.
     */
    protected abstract void onScaleSet(float scale);
}
