/*
 * Declares a restricted on/off clone feature with icon, title and info text, bound by BaseFeature
 * to the googlePlayServicesWorkaround key.
 */
package app.settings.options;

import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Restricted;

import com.appcloner.sni.R;

@Restricted
public class GooglePlayServicesWorkaroundOption extends BaseFeature {

    public GooglePlayServicesWorkaroundOption() {
        super(R.drawable.ic_google_black_24dp, R.string.google_play_services_workaround, R.string.google_play_services_workaround_info, "googlePlayServicesWorkaround");
    }
}
