/*
 * Declares the heads-up notifications feature as a plain BaseFeature with an icon, a title, 0 in
 * the summary position and the key headsUpNotifications, overriding nothing.
 */
package app.settings.notifications;

import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;

import com.appcloner.sni.R;

@Restricted
@Advanced
@Hidden
public class HeadsUpSetting extends BaseFeature {
    public HeadsUpSetting() {
        super(R.drawable.ic_system_update_alt_black_24dp, R.string.pref_title_heads_up_notifications, 0, "headsUpNotifications");
    }
}
