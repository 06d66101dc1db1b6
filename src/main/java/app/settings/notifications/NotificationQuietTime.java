/*
 * Quiet-time toggle whose on state and time range live in settings fields that a dedicated dialog
 * edits. The item takes its value from notificationQuietTime and builds its summary from the start
 * and end fields.
 */
package app.settings.notifications;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;

import app.cloner.settings.dialogs.NotificationQuietTimeDialog;

@Restricted
@Advanced
@Hidden
public class NotificationQuietTime extends ToggleSetting {

    public NotificationQuietTime() {
        super(R.drawable.ic_do_not_disturb_on_black_24dp, R.string.quiet_time);
    }

    @Override
    public CharSequence getSummary() {
        // When the toggle is on, the two ends are joined by " - " as they are stored. When it is
        // off, the summary is an empty string rather than null.
        return getValue() ? (settings.notificationQuietTimeStart + " - " + settings.notificationQuietTimeEnd) : "";
    }

    @Override
    public Boolean getValue() {
        return settings.notificationQuietTime;
    }

    @Override
    public void onOpenSettingsDialog() {
        // The dialog edits the settings itself, so the item is refreshed when it closes.
        new NotificationQuietTimeDialog(context, settings)
                .setOnDismissListener(dialog -> notifyChanged()).show();
    }
}
