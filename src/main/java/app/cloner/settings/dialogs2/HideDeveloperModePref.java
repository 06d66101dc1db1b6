/*
 * Plain on/off settings item that passes the key hideDeveloperMode to BaseFeature, with no
 * overrides; its subtitle says it hides developer mode in the clone settings.
 */
package app.cloner.settings.dialogs2;

import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.29")
@Advanced
@Hidden
public class HideDeveloperModePref extends BaseFeature {
    public HideDeveloperModePref() {
        super(R.drawable.ic_code_braces_black_24dp, R.string.hide_developer_mode, R.string.hides_developer_mode_in_the_clone_settings,
                "hideDeveloperMode");
    }
}
