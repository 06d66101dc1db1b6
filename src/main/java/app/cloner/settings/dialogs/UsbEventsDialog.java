/*
 * Passes the base dialog a title, two label ids and two setting names, listed in the same order;
 * nothing else is added here.
 */
package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Which USB events the clone no longer receives. */
public class UsbEventsDialog extends FieldsDialog {
    public UsbEventsDialog(Context context, CloneSettings settings) {
        super(context, settings, R.string.disable_usb_events_title,
                new int[]{R.string.disable_usb_host_mode_events, R.string.disable_usb_accessory_mode_events},
                "disableUsbHostModeEvents", "disableUsbAccessoryModeEvents");
    }
}
