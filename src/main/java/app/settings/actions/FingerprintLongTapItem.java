/*
 * Configures the action run on a long tap of the fingerprint sensor, stored under
 * fingerprintLongTapAction with its parameter in fingerprintLongTapActionParam. Access is gated
 * only while no action is chosen yet. Below Android 6.0 the user gets a message and no picker. On
 * 6.0 and above a warning InfoDialog appears first, and its OK opens the action picker. Once an
 * action is set, clicks go straight to the picker, so an existing choice can always be changed or
 * cleared.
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

import app.lib.dialog.InfoDialog;

@Restricted
@RequiresPermission({"android.permission.USE_FINGERPRINT", "android.permission.VIBRATE"})
@SinceVersion("1.5.19")
@Advanced
@Hidden
public class FingerprintLongTapItem extends ActionSetting {
	public FingerprintLongTapItem() {
		super(R.drawable.ic_fingerprint_black_24dp, R.string.fingerprint_long_tap_action, "fingerprintLongTapAction", "fingerprintLongTapActionParam");
	}

	@Override
	public void onClick() {
		// The version check and warning apply only when enabling from NONE.
		if (settings.fingerprintLongTapAction == CloneSettings.Action.NONE) {
			// Fingerprint APIs start at Android 6.0 (API 23, M), which is why the message names
			// "6.0".
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				DialogHelper.showMessage(new AlertDialog.Builder(context).setTitle(R.string.fingerprint_long_tap_action), context.getString(R.string.requires_android, "6.0"), android.R.string.ok, null);
			} else {
				new InfoDialog(context, "fingerprint_long_tap_action_warning", R.string.issues)
						.setTitle(R.string.fingerprint_long_tap_action)
						.setMessage(R.string.fingerprint_long_tap_action_warning)
						.setPositiveButton(android.R.string.ok, (dialog, which) -> showDialog((DialogInterface.OnClickListener) null))
						.show();
			}
		} else {
			// An already chosen action skips both checks.
			showDialog((DialogInterface.OnClickListener) null);
		}
	}
}
