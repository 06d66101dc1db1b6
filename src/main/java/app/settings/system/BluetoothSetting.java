package app.settings.system;

import app.cloner.settings.dialogs.BluetoothDialog;
import app.main.core.settings.framework.Advanced;
import app.main.core.settings.framework.HelpUrl;
import app.main.core.settings.framework.Hidden;
import app.main.core.settings.framework.RequiresPermission;
import app.main.core.settings.framework.Restricted;
import app.main.core.settings.framework.ToggleSetting;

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
        super(R.drawable.ic_bluetooth_black_24dp, 2131886265);
    }

    @Override
    public CharSequence getSummary() {
        // bluetoothState is tri-state. Null shows the shared default summary; true and false each
        // pick their own text.
        if (settings.bluetoothState != null) {
            if (settings.bluetoothState) {
                return context.getString(2131886267);
            }
            return context.getString(2131886266);
        }
        return context.getString(2131886907);
    }

    @Override
    public Boolean isActive() {
        // Active for either true or false, so choosing off still counts as configured. Only null
        // is inactive.
        return settings.bluetoothState != null;
    }

    // The dialog sets the state, and the summary refreshes on dismiss.
    @Override
    public void onClick() {
        new BluetoothDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
