package app.cloner.settings.items;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.cloner.core.CloneUtils;

/** The lightness seek bar of IconColorItem: progress 0..200 is the working lightness -1..1, shown as a percentage. */
public class LightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final IconColorItem item;
    private final ImageView iconView;
    private final TextView valueView;

    public LightnessSeekBarListener(IconColorItem item, ImageView iconView, TextView valueView) {
        this.item = item;
        this.iconView = iconView;
        this.valueView = valueView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        item.lightness = (progress - 100) / 100f;
        valueView.setText(Integer.toString(progress - 100));
        iconView.setColorFilter(CloneUtils.createColorFilter(item.hue - 180, item.saturation, item.lightness));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
