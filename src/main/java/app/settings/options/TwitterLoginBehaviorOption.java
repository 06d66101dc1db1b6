/*
 * Restricted list preference stored under twitterLoginBehavior. It offers two stored values,
 * labelled from the twitter_login_behaviors array.
 */
package app.settings.options;

import app.cloner.core.settings.base.BaseListPreference;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@SinceVersion("1.4.7")
@Restricted
public class TwitterLoginBehaviorOption extends BaseListPreference {

    public TwitterLoginBehaviorOption() {
        super(R.drawable.ic_twitter_black_24dp, R.string.twitter_login_behavior,
                "twitterLoginBehavior",
                new String[]{"DEFAULT", "WEB_ONLY"},
                R.array.twitter_login_behaviors);
    }

    @Override
    public boolean isEnabled() {
        // The row is always disabled, and isActive returns null rather than a true or false state.
        return false;
    }

    @Override
    public Boolean isActive() {
        return null;
    }
}
