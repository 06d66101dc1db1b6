/*
 * Passes StartStateDialog the stored bluetoothState and the titles of its on and off choices, and
 * writes the chosen state back through store().
 */
package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Sets bluetoothState: unchanged, on or off when the clone starts. */
public class BluetoothDialog extends StartStateDialog {
    private final CloneSettings settings;

    public BluetoothDialog(Context context, CloneSettings settings) {
        super(context, R.string.bluetooth, settings.bluetoothState, R.string.bluetooth_on, R.string.bluetooth_off);
        this.settings = settings;
    }

    @Override
    void store(Boolean state) {
        // The Boolean is written as given, null included.
        settings.bluetoothState = state;
    }
}
