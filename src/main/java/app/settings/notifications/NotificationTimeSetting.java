/*
 * Declares the show-notification-time feature as a plain BaseFeature with an icon, a title, 0 in
 * the summary position and the key showNotificationTime, overriding nothing.
 */
package app.settings.notifications;

import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.4.7")
@Advanced
@Hidden
public class NotificationTimeSetting extends BaseFeature {
    public NotificationTimeSetting() {
        super(R.drawable.ic_access_time_black_24dp, R.string.pref_title_notification_time, 0, "showNotificationTime");
    }
}
