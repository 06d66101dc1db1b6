/*
 * Shows a dialog that previews the clone's icon and lets the user pick its rotation with a seek
 * bar, storing the result in settings.iconRotation. The stored value runs 0..360, and the preview
 * and label subtract 180 to show degrees from -180 to 180. The preview bitmap also carries the
 * current hue, saturation and lightness filter. The preview, bitmap and label are handed to
 * RotationSeekBarListener. OK stores the bar's progress, Reset stores 180, and Cancel changes
 * nothing.
 */
package app.cloner.settings.items;

import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.core.CloneUtils;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment.DetailFragmentState;

import app.lib.SettingsHelper;
import app.lib.ViewUtils;

public class IconRotationItem extends ToggleSetting {
	public IconRotationItem() {
		super(R.drawable.ic_rotate_left_black_24dp, R.string.icon_rotation);
	}

	@Override
	public Boolean isSet() {
		// A stored 180 is 0° after the offset, so any other value counts as set; for example, 270
		// is a 90° rotation.
		return settings.iconRotation != 180;
	}

	@Override
	public void onClick() {
		SettingsHelper.prepare(context);
		// The cast assumes the host is a DetailFragmentState; any other host throws
		// ClassCastException here.
		DetailFragmentState state = (DetailFragmentState) host;
		Bitmap icon = state.getIcon();
		// Without an icon bitmap there is nothing to preview, so no dialog opens.
		if (icon == null) {
			return;
		}
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		ViewUtils.setPaddingDp(container, 16);
		ImageView iconView = new ImageView(context);
		// The view is sized to the bitmap's pixel size, so half the width and height passed below
		// is the bitmap's center, and the icon turns in place.
		iconView.setLayoutParams(new LinearLayout.LayoutParams(icon.getWidth(), icon.getHeight()));
		ViewUtils.setMarginDp(iconView, 8);
		iconView.setImageBitmap(icon);
		// Hue is stored with the same 180 offset, so a stored hue of 180 means no hue shift.
		iconView.setColorFilter(CloneUtils.createColorFilter(settings.iconHue - 180, settings.iconSaturation, settings.iconLightness));
		// MATRIX scale type is required for the image matrix set next to be applied to the
		// drawing.
		iconView.setScaleType(ImageView.ScaleType.MATRIX);
		// The stored rotation is offset by 180 so that the seek bar runs from -180 to 180 degrees
		iconView.setImageMatrix(CloneUtils.createRotationMatrix(settings.iconRotation - 180, icon.getWidth() / 2, icon.getHeight() / 2));
		container.addView(iconView);
		LinearLayout sliderContainer = new LinearLayout(context);
		sliderContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		sliderContainer.setGravity(Gravity.CENTER_VERTICAL);
		ViewUtils.setTopPaddingDp(sliderContainer, 16);
		final AppCompatTextView valueTextView = new AppCompatTextView(context);
		valueTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.dpToPx(context, 50), ViewGroup.LayoutParams.WRAP_CONTENT));
		valueTextView.setGravity(Gravity.CENTER);
		valueTextView.setTextAppearance(context, android.R.style.TextAppearance);
		// For example, a stored 90 is labelled "-90°".
		valueTextView.setText((settings.iconRotation - 180) + "°");
		final SeekBar seekBar = new AppCompatSeekBar(context);
		seekBar.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		ViewUtils.setHorizontalPaddingDp(seekBar, 6);
		// A maximum of 360 lets progress equal the stored value directly: progress 0 is -180°, 180
		// is 0° and 360 is +180°.
		seekBar.setMax(360);
		seekBar.setProgress(settings.iconRotation);
		seekBar.setOnSeekBarChangeListener(new RotationSeekBarListener(this, iconView, icon, valueTextView));
		sliderContainer.addView(seekBar);
		sliderContainer.addView(valueTextView);
		container.addView(sliderContainer);
		new AlertDialog.Builder(context)
				.setTitle(R.string.icon_rotation)
				.setView(container)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					// The raw progress is stored without subtracting 180, which keeps the stored
					// form.
					settings.iconRotation = seekBar.getProgress();
					notifyChanged();
				})
				.setNegativeButton(android.R.string.cancel, null)
				.setNeutralButton(R.string.reset, (dialog, which) -> {
					// 180 is the stored form of no rotation.
					settings.iconRotation = 180;
					notifyChanged();
				})
				.show();
	}
}
