package app.settings.notifications;

import app.feature.Advanced;
import app.feature.BaseListPreference;
import app.feature.Hidden;
import app.feature.Restricted;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

@Restricted
@Advanced
@Hidden
public class NotificationVibration extends BaseListPreference {

    /**
     * A plain list with no extra handling. Entries come from the enum values and their matching
     * array.
     */
    public NotificationVibration() {
        super(R.drawable.ic_vibration_black_24dp, R.string.notification_vibration, "notificationVibration",
                CloneSettings.NotificationVibration.values(), R.array.notification_vibration_values);
    }
}
