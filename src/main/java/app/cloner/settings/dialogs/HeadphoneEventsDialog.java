/*
 * Passes FieldsDialog two StartExitAction keys, so it shows one action spinner each for headphones
 * plugged and unplugged and stores both on OK.
 */
package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** The actions run when headphones are plugged in or unplugged. */
public class HeadphoneEventsDialog extends FieldsDialog {
    public HeadphoneEventsDialog(Context context, CloneSettings settings) {
        super(context, settings, R.string.headphone_events_item_title,
                new int[]{R.string.headphones_plugged_event, R.string.headphones_unplugged_event},
                "headphonesPluggedEventAction", "headphonesUnpluggedEventAction");
    }
}
