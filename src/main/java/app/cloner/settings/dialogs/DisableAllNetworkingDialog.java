package app.cloner.settings.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/**
 * Turns all networking of the clone on or off. While it is off for the clone, the other
 * networking options are cleared and greyed out; the dialog says so before it is turned on.
 */
public class DisableAllNetworkingDialog extends AlertDialog.Builder {

    public DisableAllNetworkingDialog(Context context, CloneSettings settings) {
        super(context);
        boolean disabled = settings.disableAllNetworking;
        setTitle(R.string.disable_all_networking);
        setMessage(disabled ? R.string.disable_all_networking_on_message : R.string.disable_all_networking_message);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(disabled ? R.string.turn_off : R.string.turn_on,
                (dialog, which) -> settings.disableAllNetworking = !disabled);
    }
}
