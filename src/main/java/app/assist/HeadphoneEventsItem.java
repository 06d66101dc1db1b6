/*
 * Dialog entry for actions on headphone plug and unplug events. It is active when either action
 * differs from NONE, and it is unavailable while noBackgroundServices is set.
 * NoBackgroundServicesItem in turn requires both headphone actions to be NONE, so neither option
 * can be offered while the other is in use.
 */
package app.assist;

import app.cloner.settings.dialogs.HeadphoneEventsDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.cloner.core.settings.base.DialogItem;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;
import app.cloner.core.settings.base.Since;

@ListItem
@RootRequired
@Since("1.5.6")
public class HeadphoneEventsItem extends DialogItem {

    public HeadphoneEventsItem() {
        super(R.drawable.ic_headset_black_24dp,
                R.string.headphone_events_item_title
        );
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.headphone_events_item_summary);
    }

    @Override
    public Boolean isActive() {
        return settings.headphonesPluggedEventAction != CloneSettings.StartExitAction.NONE
                || settings.headphonesUnpluggedEventAction != CloneSettings.StartExitAction.NONE;
    }

    @Override
    public boolean isAvailable() {
        return !settings.noBackgroundServices;
    }

    @Override
    public void showDialog() {
        new HeadphoneEventsDialog(context, settings)
                .setOnDismissListener(di -> refresh())
                .show();
    }
}
