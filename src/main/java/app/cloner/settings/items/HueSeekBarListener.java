package app.cloner.settings.items;

import android.widget.ImageView;
import android.widget.TextView;

/** The hue seek bar of IconColorItem: progress 0..360 is the working hue, shown and applied as progress - 180. */
public class HueSeekBarListener extends ColorSeekBarListener {
    public HueSeekBarListener(IconColorItem item, ImageView iconView, TextView valueView) {
        super(item, iconView, valueView);
    }

    @Override
    protected int store(int progress) {
        item.hue = progress;
        return progress - 180;
    }
}
