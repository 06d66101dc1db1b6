package app.lib;

import android.widget.SeekBar;

/** Keeps a seek bar on min, min + step, min + 2 * step, ...: other positions snap to the nearest. */
public class SteppedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int min;
    public final int step;

    public SteppedSeekBarListener(SeekBar seekBar, int min, int step) {
        this.min = min;
        this.step = step;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int stepped = min + Math.round(Math.max(0, progress - min) / (float) step) * step;
        if (stepped != progress) {
            seekBar.setProgress(Math.min(stepped, seekBar.getMax()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
