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
public class NotificationPriority extends BaseListPreference {

    public NotificationPriority() {
        super(R.drawable.ic_priority_high_black_24dp, R.string.notification_priority, "notificationPriority",
                CloneSettings.NotificationPriority.values(), R.array.notification_priority_values);
    }

    @Override
    public CharSequence getSummary() {
        // NO_CHANGE shows a "keep unchanged" text instead of the base summary for the selected
        // entry.
        return (mSettings.notificationPriority == CloneSettings.NotificationPriority.NO_CHANGE) ?
                mContext.getString(R.string.keep_unchanged) : super.getSummary();
    }
}
