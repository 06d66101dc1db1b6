/*
 * Configures the action for the combined volume up/down keys, stored under volumeUpDownKeyAction
 * and volumeUpDownKeyActionParam, restricted, advanced and hidden.
 */
package app.settings.actions;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ActionSetting;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

@Restricted
@Advanced
@Hidden
public class VolumeUpDownKeyItem extends ActionSetting {
	public VolumeUpDownKeyItem() {
		super(R.drawable.ic_volume_mute_black_24dp, R.string.volume_up_down_key_action, "volumeUpDownKeyAction", "volumeUpDownKeyActionParam");
	}

	@Override
	public boolean isAvailable() {
		// Available only when the volume indicator is NO_CHANGE and neither single-key action is
		// set. The single-key items require this combined action to be NONE, so the two kinds
		// exclude each other.
		return settings.volumeControlIndicator == CloneSettings.VolumeControlIndicator.NO_CHANGE
				&& settings.volumeUpKeyAction == CloneSettings.Action.NONE
				&& settings.volumeDownKeyAction == CloneSettings.Action.NONE;
	}
}
