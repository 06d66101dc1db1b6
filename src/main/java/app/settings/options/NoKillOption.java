/*
 * Restricted advanced feature for the noKill key. It is available only while both persistentApp
 * and noBackgroundServices are off.
 */
package app.settings.options;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@SinceVersion("1.5.29")
@Restricted
@Advanced
public class NoKillOption extends BaseFeature {

    public NoKillOption() {
        super(R.drawable.ic_location_exit_black, R.string.no_kill, R.string.no_kill_info, "noKill");
    }

    @Override
    public boolean isAvailable() {
        // If either persistentApp or noBackgroundServices is true, the option is unavailable.
        return !settings.persistentApp && !settings.noBackgroundServices;
    }
}
