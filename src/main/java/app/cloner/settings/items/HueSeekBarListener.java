package app.cloner.settings.items;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.cloner.core.CloneUtils;

/** The hue seek bar of IconColorItem: progress 0..360 is the working hue, shown and applied as progress - 180. */
public class HueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final IconColorItem item;
    private final ImageView iconView;
    private final TextView valueView;

    public HueSeekBarListener(IconColorItem item, ImageView iconView, TextView valueView) {
        this.item = item;
        this.iconView = iconView;
        this.valueView = valueView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        item.hue = progress;
        valueView.setText(Integer.toString(progress - 180));
        iconView.setColorFilter(CloneUtils.createColorFilter(item.hue - 180, item.saturation, item.lightness));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
