/*
 * On/off feature for the ignoreUpdates key. It is only offered while settings.hideFromClonedApps
 * is false.
 */
package app.settings.options;

import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@SinceVersion("1.4.7")
public class IgnoreUpdatesOption extends BaseFeature {

    public IgnoreUpdatesOption() {
        super(R.drawable.ic_update_black_24dp, R.string.ignore_updates, R.string.ignore_updates_info, "ignoreUpdates");
    }

    @Override
    public boolean isAvailable() {
        // Enabling hideFromClonedApps makes this option unavailable.
        return !settings.hideFromClonedApps;
    }
}
