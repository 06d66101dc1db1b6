/*
 * Configures the action run on a tap of the fingerprint sensor, stored under fingerprintTapAction
 * with its parameter in fingerprintTapActionParam.
 */
package app.settings.actions;

import app.ui.dialogs.DialogHelper;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ActionSetting;

import android.content.DialogInterface;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

@Restricted
@RequiresPermission({"android.permission.USE_FINGERPRINT", "android.permission.VIBRATE"})
@SinceVersion("1.5.19")
@Advanced
@Hidden
public class FingerprintTapItem extends ActionSetting {
	public FingerprintTapItem() {
		super(R.drawable.ic_fingerprint_black_24dp, R.string.fingerprint_tap_action, "fingerprintTapAction", "fingerprintTapActionParam");
	}

	@Override
	public void onClick() {
		// When no action is set yet on Android below 6.0 (API 23), a message replaces the picker.
		// Unlike the long-tap item, there is no warning dialog on newer versions.
		if (settings.fingerprintTapAction == CloneSettings.Action.NONE && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			DialogHelper.showMessage(new AlertDialog.Builder(context).setTitle(R.string.fingerprint_tap_action), context.getString(R.string.requires_android, "6.0"), android.R.string.ok, null);
		} else {
			// An already set action skips the version check, so it can still be changed or cleared
			// on older devices.
			showDialog((DialogInterface.OnClickListener) null);
		}
	}
}
