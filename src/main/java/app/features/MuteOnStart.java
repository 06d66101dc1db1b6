/*
 * A hidden, advanced, restricted on/off feature keyed "muteOnStart" that adds no behaviour beyond
 * the base class.
 */
package app.features;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;

import com.appcloner.sni.R;

@Restricted
@Advanced
@Hidden
public class MuteOnStart extends BaseFeature
{

    public MuteOnStart()
    {
        super(R.drawable.ic_volume_off_black_24dp, R.string.mute_on_start_title, R.string.mute_on_start_summary, "muteOnStart");
    }

}
