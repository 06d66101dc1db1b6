/*
 * List setting for larger screen aspect ratios, with its choices taken from the
 * CloneSettings.LargerAspectRatios constants and a fixed description as summary.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.BaseListPreference;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

@SinceVersion("1.5.31")
public class LargerAspectRatiosPref extends BaseListPreference {
	public LargerAspectRatiosPref() {
		super(R.drawable.ic_aspect_ratio_black_24dp, R.string.larger_screen_aspect_ratios, "largerAspectRatios",
				CloneSettings.LargerAspectRatios.values(),
				R.array.largerAspectRatios_entries);
	}
	
	@Override
	public CharSequence getSummary() {
		return context.getString(R.string.increases_the_maximum_allowed_screen_aspect_ratio);
	}
	
	@Override
	public boolean isAvailable() {
		if (!settings.floatingApp && !settings.freeFormWindow
				&& !settings.pictureInPictureNotification && !settings.pictureInPictureSupport)
			return true;
		// When floating, free-form or either picture-in-picture option is on, the entry hides, and
		// each availability check resets the value to NO_CHANGE.
		settings.largerAspectRatios = CloneSettings.LargerAspectRatios.NO_CHANGE;
		return false;
	}
}
