/*
 * Boolean toggle bound to the disableWidgets setting, relying entirely on the base class.
 */
package app.assist;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.BooleanItem;
import app.cloner.core.settings.base.ListItem;

@ListItem
public class DisableWidgetsItem extends BooleanItem {

    public DisableWidgetsItem() {
        // 0 is passed where the other toggles give a summary string id.
        super(R.drawable.ic_widgets_black_24dp,
                R.string.settings_dialog_disable_widgets_title,
                0,
                "disableWidgets");
    }
}
