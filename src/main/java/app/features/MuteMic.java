/*
 * A hidden, advanced feature keyed "muteMic" that declares the audio-settings permission it needs,
 * along with its icon, title and summary; applying and availability are left to BaseFeature.
 */
package app.features;

import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@RequiresPermission("android.permission.MODIFY_AUDIO_SETTINGS")
@SinceVersion("1.5.10")
@Advanced
@Hidden
public class MuteMic extends BaseFeature
{

    public MuteMic()
    {
        super(R.drawable.ic_mic_off_black_24dp, R.string.mute_mic_title, R.string.mute_mic_summary, "muteMic");
    }

}
