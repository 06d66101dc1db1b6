/*
 * Plain on/off settings item that passes the key keepScreenOn to BaseFeature, with no overrides,
 * so its click and display handling is entirely that of the base class.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

@Restricted
@Advanced
@Hidden
public class KeepScreenOnPref extends BaseFeature {
    public KeepScreenOnPref() {
        super(R.drawable.ic_brightness_high_black_24dp, R.string.keep_screen_on, R.string.prevents_power_saving_features_from_dimming_or_turning_off_the_screen,
                "keepScreenOn");
    }
}
