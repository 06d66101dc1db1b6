package app.cloner.settings.items;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.cloner.core.CloneUtils;

/** A colour seek bar of IconColorItem: it stores its working value, shows it and recolours the preview. */
public abstract class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    protected final IconColorItem item;
    private final ImageView iconView;
    private final TextView valueView;

    protected ColorSeekBarListener(IconColorItem item, ImageView iconView, TextView valueView) {
        this.item = item;
        this.iconView = iconView;
        this.valueView = valueView;
    }

    /** Stores the working value of the progress and returns the number to show. */
    protected abstract int store(int progress);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        valueView.setText(Integer.toString(store(progress)));
        iconView.setColorFilter(CloneUtils.createColorFilter(item.hue - 180, item.saturation, item.lightness));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
