/*
 * Declares the local-only notifications feature as a plain BaseFeature built from an icon, a
 * title, a summary string and the key localOnlyNotifications, overriding nothing.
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
public class LocalOnlySetting extends BaseFeature {
    public LocalOnlySetting() {
        super(R.drawable.ic_phonelink_off_black_24dp, R.string.pref_title_local_only, R.string.pref_summary_local_only, "localOnlyNotifications");
    }
}
