/*
 * Declares a feature entry with no overrides. BaseFeature supplies all behaviour beyond the icon,
 * label, description resource and key "hidePasswordCharacters".
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.4.18")
@Advanced
@Hidden
public class HidePasswordCharacters extends BaseFeature {

    public HidePasswordCharacters() {
        super(R.drawable.ic_asterisk_black_24dp, R.string.label_hide_password_characters, R.string.description_hide_password_characters, "hidePasswordCharacters");
    }
}
