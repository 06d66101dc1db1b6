package app.clone.settings.feature;

import app.clone.settings.core.Advanced;
import app.clone.settings.core.Hidden;
import app.clone.settings.core.Restricted;
import app.clone.settings.core.ToggleFeature;

import com.appcloner.sni.R;

/**
 * Plain toggle bound to showOnLockScreen, with no extra checks or dialogs.
 */
@Hidden
@Advanced
@Restricted
public class LockScreenFeature extends ToggleFeature {

    public LockScreenFeature() {
        super(R.drawable.ic_lock_black_24dp, R.string.do_not_exclude_from_lock_screen, R.string.do_not_exclude_from_lock_screen_info,
                "showOnLockScreen");
    }
}
