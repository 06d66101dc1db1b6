package app.settings.system;

import app.cloner.settings.dialogs.WifiDialog;
import app.main.core.settings.framework.Advanced;
import app.main.core.settings.framework.HelpUrl;
import app.main.core.settings.framework.Hidden;
import app.main.core.settings.framework.RequiresPermission;
import app.main.core.settings.framework.Restricted;
import app.main.core.settings.framework.ToggleSetting;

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
        super(R.drawable.ic_signal_wifi_4_bar_black_24dp, 2131887589);
    }

    @Override
    public CharSequence getSummary() {
        // wifiState is tri-state. Null shows the shared default summary; true and false each have
        // their own text.
        if (settings.wifiState != null) {
            if (settings.wifiState) {
                return context.getString(2131887591);
            }
            return context.getString(2131887590);
        }
        return context.getString(2131886907);
    }

    @Override
    public Boolean isActive() {
        // Active for either true or false, so choosing off still counts as configured.
        return settings.wifiState != null;
    }

    // The dialog sets the state, and the summary refreshes on dismiss.
    @Override
    public void onClick() {
        new WifiDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
