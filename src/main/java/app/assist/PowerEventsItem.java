/*
 * Dialog entry for actions run when the charger is connected or disconnected. It is active when
 * either action is not NONE, and the dialog edits the settings directly, with the row refreshed on
 * dismiss.
 */
package app.assist;

import app.cloner.settings.dialogs.PowerEventsDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.cloner.core.settings.base.DialogItem;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;
import app.cloner.core.settings.base.Since;

@ListItem
@RootRequired
@Since("1.5.6")
public class PowerEventsItem extends DialogItem {

    public PowerEventsItem() {
        super(R.drawable.ic_power_input_black_24dp,
                R.string.power_events_item_title
        );
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.power_events_item_summary);
    }

    @Override
    public Boolean isActive() {
        // NONE for both actions means nothing happens on power events, so the row shows as
        // inactive.
        return settings.powerConnectedEventAction != CloneSettings.StartExitAction.NONE
                || settings.powerDisconnectedEventAction != CloneSettings.StartExitAction.NONE;
    }

    @Override
    public void showDialog() {
        new PowerEventsDialog(context, settings)
                .setOnDismissListener(di -> refresh())
                .show();
    }
}
