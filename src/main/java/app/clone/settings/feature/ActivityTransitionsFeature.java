/*
 * Declares the on/off setting stored under the "disableActivityTransitions" key, with an icon and
 * a title, and passes 0 where other toggles pass an info string.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleFeature;

import com.appcloner.sni.R;

@Hidden
@Advanced
@SinceVersion("1.4.9")
@Restricted
public class ActivityTransitionsFeature extends ToggleFeature {

	public ActivityTransitionsFeature() {
		super(R.drawable.ic_compare_arrows_black_24dp, R.string.disable_activity_transitions_title, 0, "disableActivityTransitions");
	}
}
