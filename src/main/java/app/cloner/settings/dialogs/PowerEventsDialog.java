/*
 * Passes FieldsDialog two StartExitAction keys, so it shows one action spinner each for charger
 * connected and disconnected and stores both on OK.
 */
package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** The actions run when the charger is connected or disconnected. */
public class PowerEventsDialog extends FieldsDialog {
    public PowerEventsDialog(Context context, CloneSettings settings) {
        super(context, settings, R.string.power_events_item_title,
                new int[]{R.string.power_connected_event, R.string.power_disconnected_event},
                "powerConnectedEventAction", "powerDisconnectedEventAction");
    }
}
