/*
 * Plain toggle bound to the "disableHardwareAcceleration" setting, with a gauge icon, a title and
 * an explanatory message, and no behavior added beyond ToggleFeature.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleFeature;

import com.appcloner.sni.R;

@Hidden
@SinceVersion("1.4.9")
public class HardwareAccelerationFeature extends ToggleFeature {

	public HardwareAccelerationFeature() {
		super(R.drawable.ic_gauge_black_24dp, R.string.disable_hardware_acceleration_title, R.string.disable_hardware_acceleration_message,
				"disableHardwareAcceleration");
	}
}
