/*
 * Defines a toggle for blocking notifications. It counts as active when the block-all flag is set
 * or the notification filter string is non-empty. Its dialog edits the shared settings object
 * directly and reports a change once the dialog is dismissed.
 */
package app.settings.notifications;

import app.cloner.main.settings.dialog.BlockNotificationsDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

import android.text.TextUtils;

import com.appcloner.sni.R;

@Restricted
@Advanced
@Hidden
public class BlockNotificationsSetting extends ToggleSetting {
    public BlockNotificationsSetting() {
        super(R.drawable.ic_notifications_off_black_24dp, R.string.pref_title_block_notifications);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.pref_summary_block_notifications);
    }

    @Override
    public Boolean isActive() {
        // TextUtils.isEmpty treats null and an empty string alike, so either leaves the filter
        // unset.
        return settings.blockAllNotifications || !TextUtils.isEmpty(settings.notificationFilter);
    }

    @Override
    public void showDialog() {
        new BlockNotificationsDialog(context, settings)
                .setOnDismissListener(d -> onSettingChanged())
                .show();
    }
}
