/*
 * Dialog entry for a fake battery level, active when fakeBatteryLevel is above zero. A tap works
 * as a toggle: an active level is cleared at once, while an inactive one opens the dialog to pick
 * a level.
 */
package app.assist;

import app.cloner.settings.dialogs.FakeBatteryDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import app.cloner.core.settings.base.DialogItem;
import app.cloner.core.settings.base.Downloadable;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;
import app.cloner.core.settings.base.Since;

@ListItem
@RootRequired
@Since("1.5.29")
@Downloadable
public class FakeBatteryLevelItem extends DialogItem {

    public FakeBatteryLevelItem() {
        super(R.drawable.ic_battery_50_black,
                R.string.fake_battery_level_item_title
        );
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.fake_battery_level_item_summary);
    }

    @Override
    public Boolean isActive() {
        // Zero or any negative value means the feature is off.
        return settings.fakeBatteryLevel > 0;
    }

    @Override
    public void showDialog() {
        if (settings.fakeBatteryLevel > 0) {
            // Resetting to 0 turns the feature off without a dialog, so refresh is called here
            // because no dismiss listener will fire.
            settings.fakeBatteryLevel = 0;
            refresh();
        } else {
            // The dialog is built on the host fragment's activity rather than context, which
            // requires host to be the detail fragment state.
            new FakeBatteryDialog(((MyDetailFragment.DetailFragmentState) host).getActivity(), settings)
                    .setOnDismissListener(di -> refresh())
                    .show();
        }
    }
}
