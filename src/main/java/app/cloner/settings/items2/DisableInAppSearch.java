/*
 * Declares a feature entry with no overrides, built from an icon, a label, 0 for the description
 * and the key "disableInAppSearch".
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;

import com.appcloner.sni.R;

@Advanced
@Hidden
public class DisableInAppSearch extends BaseFeature {

    public DisableInAppSearch() {
        super(R.drawable.ic_search_black_24dp, R.string.label_disable_in_app_search, 0, "disableInAppSearch");
    }
}
