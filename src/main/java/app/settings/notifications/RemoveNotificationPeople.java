package app.settings.notifications;

import app.feature.Advanced;
import app.feature.BaseFeature;
import app.feature.Hidden;
import app.feature.Restricted;
import app.feature.SinceVersion;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.18")
@Advanced
@Hidden
public class RemoveNotificationPeople extends BaseFeature {

    /**
     * Plain on/off feature with no dependencies on other settings.
     */
    public RemoveNotificationPeople() {
        super(R.drawable.ic_people_black_24dp, R.string.remove_notification_people,
                R.string.remove_notification_people_summary, "removeNotificationPeople");
    }
}
