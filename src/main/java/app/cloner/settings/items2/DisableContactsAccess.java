/*
 * Declares a feature entry with no overrides, so all behaviour comes from BaseFeature.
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
public class DisableContactsAccess extends BaseFeature {

    public DisableContactsAccess() {
        // Passes 0 for the description where sibling features pass a string resource; the key
        // matches the settings field name.
        super(R.drawable.ic_people_black_24dp, R.string.label_disable_contacts_access, 0, "disableContactsAccess");
    }
}
