/*
 * Toggle for "wideColorGamut" that blocks turning it on where it cannot work. Below Android 8.0 it
 * shows a version message, and on a screen without wide color gamut it shows a device message. In
 * both cases the base toggle is skipped.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleFeature;
import app.ui.dialogs.DialogHelper;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@Hidden
@SinceVersion("1.5.19")
public class WideColorGamutFeature extends ToggleFeature {

	public WideColorGamutFeature() {
		super(R.drawable.ic_palette_black_24dp, R.string.wide_color_gamut, R.string.wide_color_gamut_info, "wideColorGamut");
	}

	@Override
	public void showDialog() {
		// The checks apply only while the setting is off, so turning it off goes straight to the
		// base toggle.
		if (!settings.wideColorGamut) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				DialogHelper.showMessage(new AlertDialog.Builder(context).setTitle(R.string.wide_color_gamut),
						context.getString(R.string.not_supported_by_android_version, "8.0"), android.R.string.ok, null);
				return;
			} else if (!context.getResources().getConfiguration().isScreenWideColorGamut()) {
				new AlertDialog.Builder(context).setTitle(R.string.wide_color_gamut)
						.setMessage(R.string.device_does_not_support_wide_color_gamut)
						.setPositiveButton(android.R.string.ok, null).show();
				return;
			}
		}

		super.showDialog();
	}
}
