/*
 * Boolean toggle bound to the launchQuickSettingsTile setting, annotated as needing root and
 * adding nothing to the base class behaviour.
 */
package app.assist;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.BooleanItem;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;

@ListItem
@RootRequired
public class LaunchQuickSettingsTileItem extends BooleanItem {
    
    public LaunchQuickSettingsTileItem() {
        super(R.drawable.ic_view_module_black_24dp, 
                R.string.cloner_launch_from_quick_settings_tile_title, 
                R.string.cloner_launch_from_quick_settings_tile_summary, 
                "launchQuickSettingsTile");
    }
}
