/*
 * Restricted list preference stored under facebookLoginBehavior. It offers three stored values,
 * paired with labels from the facebook_login_behaviors string array.
 */
package app.settings.options;

import app.cloner.core.settings.base.BaseListPreference;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@SinceVersion("1.4.7")
@Restricted
public class FacebookLoginBehaviorOption extends BaseListPreference {

    public FacebookLoginBehaviorOption() {
        super(R.drawable.ic_facebook_black_24dp, R.string.facebook_login_behavior,
                "facebookLoginBehavior",
                new String[]{"DEFAULT", "WEB_ONLY", "WEB_ONLY_ALT"},
                R.array.facebook_login_behaviors);
    }

    @Override
    public boolean isEnabled() {
        // The row is always reported as disabled, and isActive returns null instead of a true or
        // false state.
        return false;
    }

    @Override
    public Boolean isActive() {
        return null;
    }
}
