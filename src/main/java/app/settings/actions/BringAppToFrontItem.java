/*
 * Declares the "bring app to front" notification feature as a BaseFeature keyed
 * bringAppToFrontNotification, with annotations marking it restricted, advanced, hidden and added
 * in 1.5.6.
 */
package app.settings.actions;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.6")
@Advanced
@Hidden
public class BringAppToFrontItem extends BaseFeature {
	public BringAppToFrontItem() {
		// The summary argument is 0, so no summary string resource is given.
		super(R.drawable.ic_arrange_bring_to_front_black_24dp, R.string.bring_app_to_front_notification_reboot, 0, "bringAppToFrontNotification");
	}
}
