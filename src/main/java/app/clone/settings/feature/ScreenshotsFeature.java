/*
 * Toggle for "allowScreenshots" that adds only an availability rule: it returns unavailable
 * whenever preventScreenshots is set, so it is not offered alongside that setting.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleFeature;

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

    @Override
    public boolean isAvailable() {
        return !settings.preventScreenshots;
    }
}
