/*
 * Boolean toggle bound to the disableWakeLocks setting, annotated as downloadable and needing
 * root. It adds no behaviour beyond the base class.
 */
package app.assist;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.BooleanItem;
import app.cloner.core.settings.base.Downloadable;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;

@ListItem
@Downloadable
@RootRequired
public class DisableWakeLocksItem extends BooleanItem {

    public DisableWakeLocksItem() {
        super(R.drawable.ic_battery_alert_black,
                R.string.disable_wake_locks_title,
                R.string.disable_wake_locks_summary,
                "disableWakeLocks");
    }
}
