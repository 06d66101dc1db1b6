/*
 * Plain feature switch keyed disableSpaceManagement, with a help link annotation; the icon, title,
 * help text and key go to BaseFeature, which handles the rest.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.HelpUrl;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

@HelpUrl("https://blog.example/2016/12/30/disable-space-management/")
@Hidden
public class DisableSpaceManagement extends BaseFeature {
    public DisableSpaceManagement() {
        super(R.drawable.ic_settings_black_24dp, R.string.disable_space_management__title, R.string.disable_space_management__help, "disableSpaceManagement");
    }
}
