/*
 * Plain feature toggle stored under removeNotificationPeople, with a summary string; it overrides
 * nothing and relies entirely on the inherited feature handling.
 */
package app.settings.notifications;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.18")
@Advanced
@Hidden
public class RemoveNotificationPeople extends BaseFeature {

    public RemoveNotificationPeople() {
        super(R.drawable.ic_people_black_24dp, R.string.remove_notification_people,
                R.string.remove_notification_people_summary, "removeNotificationPeople");
    }
}
