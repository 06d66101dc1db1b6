/*
 * A hidden, advanced, restricted list setting stored under "volumeRockerLocker". Its options are
 * the CloneSettings.VolumeRockerLocker values, labelled from a string array, and all its behaviour
 * comes from BaseListPreference.
 */
package app.features;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseListPreference;
import app.cloner.core.settings.base.Hidden;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

@Restricted
@Advanced
@Hidden
public class VolumeRockerLocker extends BaseListPreference
{

    public VolumeRockerLocker()
    {
        super(R.drawable.ic_volume_up_black_24dp, R.string.volume_rocker_locker_title, "volumeRockerLocker", CloneSettings.VolumeRockerLocker.values(), R.array.VOLUME_ROCKER_LOCKER_DESCRIPTION);
    }

}
