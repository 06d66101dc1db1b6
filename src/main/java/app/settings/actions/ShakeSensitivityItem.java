package app.settings.actions;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseListPreference;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

@Restricted
@SinceVersion("1.5.26")
@Advanced
@Hidden
public class ShakeSensitivityItem extends BaseListPreference {
	public ShakeSensitivityItem() {
		// A list preference keyed shakeSensitivity, whose values are the
		// CloneSettings.ShakeSensitivity constants and whose labels come from the
		// shake_sensitivities string array. ShakeActionItem shows its dialog after a shake action
		// is picked.
		super(R.drawable.ic_backup_black_24dp, R.string.shake_sensitivity, "shakeSensitivity",
				CloneSettings.ShakeSensitivity.values(), R.array.shake_sensitivities);
	}
}
