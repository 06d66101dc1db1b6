/*
 * Declares the remove-ongoing feature as a plain BaseFeature with an icon, a title, 0 in the
 * summary position and the key noOngoingNotifications.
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
public class NoOngoingSetting extends BaseFeature {
    public NoOngoingSetting() {
        super(R.drawable.ic_clear_all_black_24dp, R.string.pref_title_remove_ongoing, 0, "noOngoingNotifications");
    }
}
