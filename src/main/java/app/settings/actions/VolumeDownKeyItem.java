/*
 * Configures the volume-down key action, stored under volumeDownKeyAction and
 * volumeDownKeyActionParam. It is offered only while the volume indicator is unchanged and no
 * combined up/down action is set.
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
public class VolumeDownKeyItem extends ActionSetting {
	public VolumeDownKeyItem() {
		super(R.drawable.ic_volume_down_black_24dp, R.string.volume_down_key_action, "volumeDownKeyAction", "volumeDownKeyActionParam");
	}

	@Override
	public boolean isAvailable() {
		// Requiring volumeUpDownKeyAction to be NONE keeps this single-key action from being
		// chosen alongside the combined one.
		return settings.volumeControlIndicator == CloneSettings.VolumeControlIndicator.NO_CHANGE
				&& settings.volumeUpDownKeyAction == CloneSettings.Action.NONE;
	}
}
