/*
 * Feature for settings.excludeFromRecents that hides itself while a floating or free-form window
 * is configured.
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;

import com.appcloner.sni.R;

@Hidden
public class ExcludeFromRecents extends BaseFeature {

    public ExcludeFromRecents() {
        super(R.drawable.ic_crop_din_black_24dp, R.string.label_exclude_from_recents, 0, "excludeFromRecents");
    }

    @Override
    public boolean isAvailable() {
        // Floating and free-form windows must stay in recents
        if (settings.floatingApp | settings.freeFormWindow) {
            // The flag is forced off as a side effect, so an earlier choice is dropped once a
            // window mode that needs recents is set.
            settings.excludeFromRecents = false;
            return false;
        }
        return true;
    }
}
