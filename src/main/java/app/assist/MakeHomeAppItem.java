/*
 * Boolean toggle bound to the makeHomeApp setting; all display and toggling behaviour comes from
 * the base class.
 */
package app.assist;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.BooleanItem;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.Since;

@ListItem
@Since("1.4.7")
public class MakeHomeAppItem extends BooleanItem {

    public MakeHomeAppItem() {
        super(R.drawable.ic_home_black_24dp,
                R.string.cloner_make_home_app_title,
                R.string.cloner_make_home_app_summary,
                "makeHomeApp");
    }
}
