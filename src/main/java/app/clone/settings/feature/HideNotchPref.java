/*
 * Plain on/off settings item that passes the key hideNotch to BaseFeature and has no overrides;
 * its subtitle warns that the option does not always work as expected.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.HelpUrl;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

@Restricted
@Advanced
@HelpUrl("https://blog.example/2019/01/28/hide-notch/")
@Hidden
public class HideNotchPref extends BaseFeature {
    public HideNotchPref() {
        super(R.drawable.ic_notch_black_24dp, R.string.hide_notch, R.string.not_always_working_as_expected,
                "hideNotch");
    }
}
