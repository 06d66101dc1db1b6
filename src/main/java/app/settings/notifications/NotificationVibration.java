/*
 * List setting that chooses the vibration from CloneSettings.NotificationVibration values, with
 * labels from the notification_vibration_values array; it overrides nothing and adds no behaviour
 * beyond the inherited list handling.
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
public class NotificationVibration extends BaseListPreference {

    public NotificationVibration() {
        super(R.drawable.ic_vibration_black_24dp, R.string.notification_vibration, "notificationVibration",
                CloneSettings.NotificationVibration.values(), R.array.notification_vibration_values);
    }
}
