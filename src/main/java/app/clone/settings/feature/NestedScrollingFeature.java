/*
 * Toggle for "disableNestedScrolling" that refuses to switch on below Android 5.0. showDialog
 * checks the version only while the setting is off, so an already enabled setting can still be
 * turned off on older devices.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleFeature;
import app.ui.dialogs.DialogHelper;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@Hidden
@Advanced
@SinceVersion("1.5.22")
@Restricted
public class NestedScrollingFeature extends ToggleFeature {
	
	public NestedScrollingFeature() {
		super(R.drawable.ic_arrow_expand_down_black_24dp, R.string.disable_nested_scrolling, R.string.disable_nested_scrolling_info,
			"disableNestedScrolling");
	}

	@Override
	public void showDialog() {
		// Example: on API 19 with the setting off, a message naming 5.0 appears and the base
		// toggle never runs.
		if (!settings.disableNestedScrolling && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			DialogHelper.showMessage(new AlertDialog.Builder(context).setTitle(R.string.disable_nested_scrolling),
					context.getString(R.string.not_supported_by_android_version, "5.0"), android.R.string.ok, null);
			return;
		}
		super.showDialog();
	}
	
}
