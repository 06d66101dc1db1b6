/*
 * Feature switch for TV launcher support whose applyLauncherState clears the banner flag whenever
 * launcher support is off, so the banner flag never stays on without it.
 */
package app.settings.tv;

import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

public class LeanbackLauncherSetting extends BaseFeature {

    public LeanbackLauncherSetting() {
        super(R.drawable.ic_television_box_black_24dp, R.string.leanback_launcher_support, R.string.leanback_launcher_support_summary, "leanbackLauncherSupport");
    }

    @Override
    public void applyLauncherState() {
        if (!settings.leanbackLauncherSupport) {
            settings.leanbackBannerImage = false;
        }
    }
}
