/*
 * Declares a feature entry with no overrides. Its icon, label, description resource and key
 * "disableShareActions" are all it adds to BaseFeature.
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.4.7")
@Advanced
@Hidden
public class DisableShareActions extends BaseFeature {

    public DisableShareActions() {
        super(R.drawable.ic_share_black_24dp, R.string.label_disable_share_actions, R.string.description_disable_share_actions, "disableShareActions");
    }
}
