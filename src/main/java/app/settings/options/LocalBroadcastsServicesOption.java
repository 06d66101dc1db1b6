/*
 * Declares a restricted advanced on/off feature bound to the localBroadcastsServices key.
 */
package app.settings.options;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@SinceVersion("1.4.15")
@Restricted
@Advanced
public class LocalBroadcastsServicesOption extends BaseFeature {

    public LocalBroadcastsServicesOption() {
        // The info text passed here is the same local_activities_info resource that
        // LocalActivitiesOption uses.
        super(R.drawable.ic_stop_screen_share_black_24dp, R.string.local_broadcasts_services, R.string.local_activities_info, "localBroadcastsServices");
    }
}
