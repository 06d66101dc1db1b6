/*
 * Toggle whose on state is derived from the timeout value. A shared TimeoutDialog edits
 * notificationTimeout under that key, and the item refreshes on dismiss.
 */
package app.settings.notifications;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleSetting;

import android.text.TextUtils;

import com.appcloner.sni.R;

import app.cloner.main.dialog.TimeoutDialog;

@Restricted
@SinceVersion("1.4.6")
@Advanced
@Hidden
public class NotificationTimeout extends ToggleSetting {

    public NotificationTimeout() {
        super(R.drawable.ic_timer_black_24dp, R.string.notification_timeout);
    }

    @Override
    public CharSequence getSummary() {
        String summary = TimeoutDialog.formatValue(context, settings.notificationTimeout);
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the generic summary.
        if (TextUtils.isEmpty(summary))
            summary = context.getString(R.string.notification_timeout_summary);
        return summary;
    }

    @Override
    public Boolean getValue() {
        // 0 means off: a value of 0 gives false, and any other value, negative included, gives
        // true.
        return settings.notificationTimeout != 0;
    }

    @Override
    public void onOpenSettingsDialog() {
        new TimeoutDialog(context, settings,R.string.notification_timeout, "notificationTimeout")
                .setOnDismissListener(dialog -> notifyChanged()).show();
    }
}
