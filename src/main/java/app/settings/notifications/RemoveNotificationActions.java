/*
 * Plain feature toggle stored under removeNotificationActions, with a summary string. It overrides
 * nothing and has no dependency checks, so all of its behaviour comes from the inherited feature
 * handling.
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
public class RemoveNotificationActions extends BaseFeature {

    public RemoveNotificationActions() {
        super(R.drawable.ic_highlight_off_black_24dp, R.string.remove_notification_actions,
                R.string.remove_notification_actions_summary, "removeNotificationActions");
    }
}
