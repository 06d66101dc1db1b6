/*
 * Dialog entry for disabling USB host-mode and accessory-mode events. It is active when either
 * flag is set, and the dialog edits the settings with a refresh on dismiss.
 */
package app.assist;

import app.cloner.settings.dialogs.UsbEventsDialog;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.DialogItem;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.Since;

@ListItem
@Since("1.4.19")
public class UsbEventsItem extends DialogItem {

    public UsbEventsItem() {
        super(R.drawable.ic_usb_black_24dp,
                R.string.disable_usb_events_title
        );
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.disable_usb_events_summary);
    }

    @Override
    public Boolean isActive() {
        return settings.disableUsbHostModeEvents
                || settings.disableUsbAccessoryModeEvents;
    }

    @Override
    public void showDialog() {
        new UsbEventsDialog(context, settings)
                .setOnDismissListener(di -> refresh())
                .show();
    }
}
