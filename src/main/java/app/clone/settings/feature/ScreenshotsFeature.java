package app.clone.settings.feature;

import app.clone.settings.core.Advanced;
import app.clone.settings.core.Hidden;
import app.clone.settings.core.Restricted;
import app.clone.settings.core.SinceVersion;
import app.clone.settings.core.ToggleFeature;

import com.appcloner.sni.R;

@Hidden
@Advanced
@SinceVersion("1.5.29")
@Restricted
public class ScreenshotsFeature extends ToggleFeature {

    public ScreenshotsFeature() {
        super(R.drawable.ic_screen_share_black_24dp, R.string.allow_taking_screenshots, R.string.allow_taking_screenshots_info,
                "allowScreenshots");
    }

    /**
     * Reported unsupported while preventScreenshots is on, so the two settings can't both be
     * switched on from here.
     */
    @Override
    public boolean isSupported() {
        return !settings.preventScreenshots;
    }
}
