/*
 * A hidden, advanced, restricted on/off feature keyed "disableHapticFeedback" that declares only
 * its icon, title and summary, and leaves applying and availability to BaseFeature.
 */
package app.features;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.26")
@Advanced
@Hidden
public class DisableHapticFeedback extends BaseFeature
{

    public DisableHapticFeedback()
    {
        super(R.drawable.ic_vibrate_off, R.string.disable_haptic_feedback_title, R.string.disable_haptic_feedback_summary, "disableHapticFeedback");
    }

}
