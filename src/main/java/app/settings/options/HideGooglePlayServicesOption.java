/*
 * Declares a restricted on/off feature for the hideGooglePlayServices key, passing 0 instead of an
 * info string resource.
 */
package app.settings.options;

import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@SinceVersion("1.4.15")
@Restricted
public class HideGooglePlayServicesOption extends BaseFeature {

    public HideGooglePlayServicesOption() {
        super(R.drawable.ic_google_black_24dp, R.string.hide_google_play_services, 0, "hideGooglePlayServices");
    }
}
