package app.clone.settings.feature;

import app.clone.settings.core.Hidden;
import app.clone.settings.core.SinceVersion;
import app.clone.settings.core.ToggleFeature;

import com.appcloner.sni.R;

/**
 * Plain toggle for disableHardwareAcceleration, shown with its explanatory message and no extra
 * checks.
 */
@Hidden
@SinceVersion("1.4.9")
public class HardwareAccelerationFeature extends ToggleFeature {

	public HardwareAccelerationFeature() {
		super(R.drawable.ic_gauge_black_24dp, R.string.disable_hardware_acceleration_title, R.string.disable_hardware_acceleration_message,
				"disableHardwareAcceleration");
	}
}
