/*
 * Provides a list setting that picks the clone's cloning mode from the CloningMode values, with
 * names taken from a string array; it carries a package restriction naming three packages and is
 * unavailable while original classes dex merging is on.
 */
package app.cloner.settings.items;

import app.cloner.core.settings.base.BaseListPreference;
import app.cloner.core.settings.base.PackageRestriction;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

@PackageRestriction(packageNames = {"com.facebook.orca", "com.weieyu.yalla", "it.sky.nowtv"})
public class CloningModeItem extends BaseListPreference {

    public CloningModeItem() {
        super(R.drawable.ic_alpha_c_box, R.string.cloning_mode, "cloningMode", CloneSettings.CloningMode.values(), R.array.cloning_mode_entries);
    }

    @Override
    public boolean isAvailable() {
        return !settings.mergeOriginalClassesDex;
    }
}
