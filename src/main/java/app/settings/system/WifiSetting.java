/*
 * Setting row for the Wi-Fi state applied to the app, kept as a nullable Boolean. Here true is on,
 * false is off and null leaves the state unchanged. Summary and active flag both come from that
 * field, and the dialog that edits it triggers a refresh when dismissed.
 */
package app.settings.system;

import app.cloner.settings.dialogs.WifiDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.HelpUrl;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;

@Restricted
@RequiresPermission({
        "android.permission.ACCESS_WIFI_STATE",
        "android.permission.CHANGE_WIFI_STATE"
})
@Advanced
@HelpUrl("https://docs.example/2016/11/04/wi-fi-controls/")
@Hidden
public class WifiSetting extends ToggleSetting {

    public WifiSetting() {
        super(R.drawable.ic_signal_wifi_4_bar_black_24dp, R.string.wifi);
    }

    @Override
    public CharSequence getSummary() {
        // Checking for null before testing the value avoids unboxing a null Boolean; null yields
        // the unchanged summary.
        if (settings.wifiState != null) {
            if (settings.wifiState) {
                return context.getString(R.string.wifi_on);
            }
            return context.getString(R.string.wifi_off);
        }
        return context.getString(R.string.state_unchanged);
    }

    @Override
    public Boolean isActive() {
        return settings.wifiState != null;
    }

    @Override
    public void onClick() {
        new WifiDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
