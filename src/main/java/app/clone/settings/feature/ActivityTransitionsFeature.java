package app.clone.settings.feature;

import app.clone.settings.core.Advanced;
import app.clone.settings.core.Hidden;
import app.clone.settings.core.Restricted;
import app.clone.settings.core.SinceVersion;
import app.clone.settings.core.ToggleFeature;

import com.appcloner.sni.R;

/**
 * Plain toggle for disableActivityTransitions, with 0 in place of an info string resource.
 */
@Hidden
@Advanced
@SinceVersion("1.4.9")
@Restricted
public class ActivityTransitionsFeature extends ToggleFeature {

	public ActivityTransitionsFeature() {
		super(R.drawable.ic_compare_arrows_black_24dp, R.string.disable_activity_transitions_title, 0, "disableActivityTransitions");
	}
}
