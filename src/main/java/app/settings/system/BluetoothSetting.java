/*
 * Setting row for the Bluetooth state applied to the app, stored as a nullable Boolean. True means
 * on, false means off, and null means the state is left as it is. The summary and active flag
 * derive from that one field, and a dialog changes it before the row is refreshed on dismissal.
 */
package app.settings.system;

import app.cloner.settings.dialogs.BluetoothDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.HelpUrl;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;

@Restricted
@RequiresPermission({
        "android.permission.BLUETOOTH",
        "android.permission.BLUETOOTH_ADMIN"
})
@Advanced
@HelpUrl("https://docs.example/2016/11/04/bluetooth-controls/")
@Hidden
public class BluetoothSetting extends ToggleSetting {

    public BluetoothSetting() {
        super(R.drawable.ic_bluetooth_black_24dp, R.string.bluetooth);
    }

    @Override
    public CharSequence getSummary() {
        // The null test must come before the truth test, since a null Boolean cannot be unboxed;
        // null falls through to the unchanged summary.
        if (settings.bluetoothState != null) {
            if (settings.bluetoothState) {
                return context.getString(R.string.bluetooth_on);
            }
            return context.getString(R.string.bluetooth_off);
        }
        return context.getString(R.string.state_unchanged);
    }

    @Override
    public Boolean isActive() {
        return settings.bluetoothState != null;
    }

    @Override
    public void onClick() {
        new BluetoothDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
