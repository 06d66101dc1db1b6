/*
 * Toggle for "splashScreen" that is offered only while passwordProtectApp is off. It edits its
 * options in SplashScreenDialog and refreshes the entry when that dialog is dismissed.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleFeature;
import app.cloner.settings.dialogs.SplashScreenDialog;

import com.appcloner.sni.R;

@Hidden
@Advanced
@SinceVersion("1.5.30")
public class SplashScreenFeature extends ToggleFeature {

    public SplashScreenFeature() {
        super(R.drawable.ic_clock_start_black, R.string.splash_screen, R.string.splash_screen_info, "splashScreen");
    }

    @Override
    public boolean isAvailable() {
        // The setting is read on each call, so availability follows passwordProtectApp as it
        // changes.
        return !settings.passwordProtectApp;
    }

    @Override
    public void showDialog() {
        // Opens its own dialog instead of flipping the toggle; host is passed through to it.
        new SplashScreenDialog(context, settings, host)
                .setOnDismissListener(d -> update()).show();
    }
}
