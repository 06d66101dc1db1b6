/*
 * Plain toggle bound to the "showOnLockScreen" setting. Its title and info strings are about not
 * excluding from the lock screen, and it adds no behavior beyond ToggleFeature.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleFeature;

import com.appcloner.sni.R;

@Hidden
@Advanced
@Restricted
public class LockScreenFeature extends ToggleFeature {

    public LockScreenFeature() {
        super(R.drawable.ic_lock_black_24dp, R.string.do_not_exclude_from_lock_screen, R.string.do_not_exclude_from_lock_screen_info,
                "showOnLockScreen");
    }
}
