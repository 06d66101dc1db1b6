/*
 * Declares a feature entry with no overrides and a help-page annotation. BaseFeature provides all
 * behaviour beyond the icon, label, description resource and key "hideSimOperatorInfo".
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.HelpUrl;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@SinceVersion("1.5.17")
@Advanced
@HelpUrl("https://blog.example/2019/01/16/hide-sim-and-operator-info/")
@Hidden
public class HideSimOperatorInfo extends BaseFeature {

    public HideSimOperatorInfo() {
        super(R.drawable.ic_no_sim_black_24dp, R.string.label_hide_sim_operator_info, R.string.description_hide_sim_operator_info, "hideSimOperatorInfo");
    }
}
