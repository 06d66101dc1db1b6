package app.cloner.settings.items;

import android.widget.ImageView;
import android.widget.TextView;

/** The lightness seek bar of IconColorItem: progress 0..200 is the working lightness -1..1, shown as a percentage. */
public class LightnessSeekBarListener extends ColorSeekBarListener {
    public LightnessSeekBarListener(IconColorItem item, ImageView iconView, TextView valueView) {
        super(item, iconView, valueView);
    }

    @Override
    protected int store(int progress) {
        item.lightness = (progress - 100) / 100f;
        return progress - 100;
    }
}
