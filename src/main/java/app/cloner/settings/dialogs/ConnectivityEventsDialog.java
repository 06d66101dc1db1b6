/*
 * Passes FieldsDialog two CloneSettings field names, disableConnectivityChangeEvents and
 * disableNewPictureVideoEvents, with one string id each, listed in the same order.
 */
package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Which connectivity and media events the clone no longer receives. */
public class ConnectivityEventsDialog extends FieldsDialog {
    public ConnectivityEventsDialog(Context context, CloneSettings settings, String originalApk) {
        // The field names are plain strings, so they must match the CloneSettings field names
        // exactly.
        super(context, settings, R.string.connectivity_events_item_title,
                new int[]{R.string.connectivity_events_disable_connectivity_change,
                        R.string.connectivity_events_disable_new_picture_video},
                "disableConnectivityChangeEvents", "disableNewPictureVideoEvents");
    }
}
