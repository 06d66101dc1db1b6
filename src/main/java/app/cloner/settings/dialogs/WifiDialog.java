/*
 * Plugs wifiState into the three-way start-state dialog, passing its current value and the Wi-Fi
 * labels.
 */
package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Sets wifiState: unchanged, on or off when the clone starts. */
public class WifiDialog extends StartStateDialog {
    private final CloneSettings settings;

    public WifiDialog(Context context, CloneSettings settings) {
        super(context, R.string.wifi, settings.wifiState, R.string.wifi_on, R.string.wifi_off);
        // Assigned after super, which works because store runs only when OK is tapped, after
        // construction.
        this.settings = settings;
    }

    @Override
    void store(Boolean state) {
        settings.wifiState = state;
    }
}
