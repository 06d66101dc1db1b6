package app.settings.notifications;

import app.feature.Advanced;
import app.feature.BaseFeature;
import app.feature.Hidden;
import app.feature.Restricted;
import app.feature.SinceVersion;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.4.7")
@Advanced
@Hidden
public class RemoveNotificationActions extends BaseFeature {

    /**
     * Plain on/off feature with no dependencies on other settings.
     */
    public RemoveNotificationActions() {
        super(R.drawable.ic_highlight_off_black_24dp, R.string.remove_notification_actions,
                R.string.remove_notification_actions_summary, "removeNotificationActions");
    }
}
