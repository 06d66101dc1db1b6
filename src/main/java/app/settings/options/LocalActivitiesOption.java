/*
 * Declares a restricted advanced on/off feature, with icon, title and info text, bound by
 * BaseFeature to the localActivities settings key.
 */
package app.settings.options;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@SinceVersion("1.4.18")
@Restricted
@Advanced
public class LocalActivitiesOption extends BaseFeature {

    public LocalActivitiesOption() {
        super(R.drawable.ic_stop_screen_share_black_24dp, R.string.local_activities, R.string.local_activities_info, "localActivities");
    }
}
