/*
 * List setting that picks a priority from CloneSettings.NotificationPriority values, labelled by
 * the notification_priority_values array. Its summary reads keep unchanged for NO_CHANGE and
 * otherwise uses the inherited summary.
 */
package app.settings.notifications;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseListPreference;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

@Restricted
@Advanced
@Hidden
public class NotificationPriority extends BaseListPreference {

    public NotificationPriority() {
        super(R.drawable.ic_priority_high_black_24dp, R.string.notification_priority, "notificationPriority",
                CloneSettings.NotificationPriority.values(), R.array.notification_priority_values);
    }

    @Override
    public CharSequence getSummary() {
        // This is an identity comparison, which is exact for enum constants.
        return (settings.notificationPriority == CloneSettings.NotificationPriority.NO_CHANGE) ?
                context.getString(R.string.keep_unchanged) : super.getSummary();
    }
}
