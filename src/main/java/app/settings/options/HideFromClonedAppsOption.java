/*
 * Declares an on/off feature for the hideFromClonedApps key with 0 in place of an info string
 * resource.
 */
package app.settings.options;

import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@SinceVersion("1.4.14")
public class HideFromClonedAppsOption extends BaseFeature {

    public HideFromClonedAppsOption() {
        super(R.drawable.ic_file_download_black_24dp, R.string.hide_from_cloned_apps, 0, "hideFromClonedApps");
    }
}
