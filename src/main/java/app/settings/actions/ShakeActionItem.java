/*
 * Configures the action run when the device is shaken, stored under shakeAction and
 * shakeActionParam. Choosing most actions, clearing or resetting also opens a ShakeSensitivityItem
 * dialog. That dialog's extra button sets the action back to NONE, and each dismissal calls
 * notifyChanged.
 */
package app.settings.actions;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ActionSetting;

import android.content.DialogInterface;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

@Restricted
@SinceVersion("1.5.26")
@Advanced
@Hidden
public class ShakeActionItem extends ActionSetting {
	public ShakeActionItem() {
		super(R.drawable.ic_shake_black_24dp, R.string.shake_action, "shakeAction", "shakeActionParam");
	}

	@Override
	public boolean onValueSelected(Object newValue, final DialogInterface dialog) {
		// Actions that act inside the clone also need a shake sensitivity
		if (newValue != CloneSettings.Action.NONE
				&& newValue != CloneSettings.Action.START_OTHER_APP
				&& newValue != CloneSettings.Action.EXECUTE_TASKER_TASK) {
			// Every action except NONE, START_OTHER_APP and EXECUTE_TASKER_TASK opens the
			// sensitivity dialog.
			showSensitivityDialog();
			// handled is set before the base call below runs.
			handled = true;
		}
		super.onValueSelected(newValue, dialog);
		// Returns true whatever the base call does.
		return true;
	}

	@Override
	public void onClearRequested() {
		// Clearing also leads to the sensitivity dialog, where its extra button sets the action to
		// NONE.
		showSensitivityDialog();
	}

	@Override
	public void onResetRequested() {
		showSensitivityDialog();
	}

	/**
	 * Shows the sensitivity choices; their Clear button sets shakeAction to NONE, any dismissal refreshes.
	 */
	public final void showSensitivityDialog() {
		// A new item is built on each call and given this item's host before its dialog is shown.
		ShakeSensitivityItem preference = new ShakeSensitivityItem();
		preference.setHost(host);
		preference
				.showDialog((dialog, which) -> {
					settings.shakeAction = CloneSettings.Action.NONE;
					notifyChanged();
				})
				.setOnDismissListener(dialog -> notifyChanged());
	}
}
