/*
 * Defines a toggle for a notification snooze timeout kept in notificationSnoozeTimeout, where 0
 * counts as inactive. The summary shows the formatted timeout, or a generic text when
 * TimeoutDialog.formatValue returns an empty result. The timeout dialog edits settings directly
 * and reports a change when it is dismissed.
 */
package app.settings.notifications;

import app.cloner.main.dialog.TimeoutDialog;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

import android.text.TextUtils;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.4.6")
@Advanced
@Hidden
public class NotificationSnoozeSetting extends ToggleSetting {
    public NotificationSnoozeSetting() {
        super(R.drawable.ic_snooze_black_24dp, R.string.pref_title_notification_snooze);
    }

    @Override
    public CharSequence getSummary() {
        String formatted = TimeoutDialog.formatValue(context, settings.notificationSnoozeTimeout);
        return TextUtils.isEmpty(formatted) ? context.getString(R.string.pref_summary_notification_snooze) : formatted;
    }

    @Override
    public Boolean isActive() {
        return settings.notificationSnoozeTimeout != 0;
    }

    @Override
    public void showDialog() {
        // The string names the same field that getSummary and isActive read.
        new TimeoutDialog(context, settings, R.string.pref_title_notification_snooze, "notificationSnoozeTimeout")
                .setOnDismissListener(d -> onSettingChanged())
                .show();
    }
}
