package app.cloner.settings.items;

import android.widget.ImageView;
import android.widget.TextView;

/** The saturation seek bar of IconColorItem: progress 0..200 is the working saturation -1..1, shown as a percentage. */
public class SaturationSeekBarListener extends ColorSeekBarListener {
    public SaturationSeekBarListener(IconColorItem item, ImageView iconView, TextView valueView) {
        super(item, iconView, valueView);
    }

    @Override
    protected int store(int progress) {
        item.saturation = (progress - 100) / 100f;
        return progress - 100;
    }
}
