package app.settings.tv;

import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

public class LeanbackLauncherSetting extends BaseFeature {

    public LeanbackLauncherSetting() {
        super(R.drawable.ic_television_box_black_24dp, 2131887009, 2131887008, "leanbackLauncherSupport");
    }

    /**
     * Turning launcher support off also clears the banner flag, which depends on it.
     */
    @Override
    public void applyLauncherState() {
        if (!settings.leanbackLauncherSupport) {
            settings.leanbackBannerImage = false;
        }
    }
}
