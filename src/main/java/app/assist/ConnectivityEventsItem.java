/*
 * Dialog entry for suppressing connectivity-change and new picture/video events. It is active when
 * either flag is set, and its dialog also receives the source APK path taken from the host.
 */
package app.assist;

import app.cloner.settings.dialogs.ConnectivityEventsDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import app.cloner.core.settings.base.DialogItem;
import app.cloner.core.settings.base.ListItem;

@ListItem
public class ConnectivityEventsItem extends DialogItem {

    public ConnectivityEventsItem() {
        super(R.drawable.ic_memory_black_24dp,
                R.string.connectivity_events_item_title
        );
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.connectivity_events_item_summary);
    }

    @Override
    public Boolean isActive() {
        return settings.disableConnectivityChangeEvents
                || settings.disableNewPictureVideoEvents;
    }

    @Override
    public void showDialog() {
        // host is cast to the detail fragment state, so this line throws ClassCastException under
        // any other host.
        String originalApk = ((MyDetailFragment.DetailFragmentState) host).getOriginalApk();
        new ConnectivityEventsDialog(context, settings, originalApk)
                .setOnDismissListener(di -> refresh())
                .show();
    }
}
