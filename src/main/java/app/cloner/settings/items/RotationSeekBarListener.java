package app.cloner.settings.items;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.cloner.core.CloneUtils;
import app.cloner.core.settings.base.ToggleSetting;

/**
 * The rotation seek bar of IconRotationItem: progress 0..360 is stored with a 180 offset, so the
 * preview turns the icon by progress - 180 degrees about its centre and the label shows that angle.
 */
public class RotationSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final ImageView iconView;
    private final Bitmap icon;
    private final TextView valueView;

    public RotationSeekBarListener(ToggleSetting item, ImageView iconView, Bitmap icon, TextView valueView) {
        this.iconView = iconView;
        this.icon = icon;
        this.valueView = valueView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        iconView.setImageMatrix(CloneUtils.createRotationMatrix(progress - 180, icon.getWidth() / 2, icon.getHeight() / 2));
        valueView.setText((progress - 180) + "°");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
