/*
 * Toggle for removing the notification icon, with no summary text. When it is on,
 * resetDependentSettings clears replaceNotificationIcon. ReplaceNotificationIcon clears this flag
 * when it saves an icon, so the two settings exclude each other.
 */
package app.settings.notifications;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.4.7")
@Advanced
@Hidden
public class RemoveNotificationIcon extends BaseFeature {

    public RemoveNotificationIcon() {
        super(R.drawable.ic_do_not_disturb_alt_black_24dp, R.string.remove_notification_icon, 0,
                "removeNotificationIcon");
    }

    @Override
    public void resetDependentSettings() {
        if (settings.removeNotificationIcon) {
            settings.replaceNotificationIcon = false;
        }
    }
}
