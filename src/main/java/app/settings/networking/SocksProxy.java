/*
 * Toggle for a SOCKS proxy that is inactive while all networking is disabled and is cleared when
 * that switch is set. Turning it on goes through a configuration dialog that writes the settings.
 * Turning it off goes through the inherited handling.
 */
package app.settings.networking;

import app.cloner.settings.dialogs.SocksProxyDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.HelpUrl;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;

import com.appcloner.sni.R;

@Restricted
@Advanced
@HelpUrl("https://blog.example/2019/01/20/socks-proxy/")
@Hidden
public class SocksProxy extends BaseFeature {

    public SocksProxy() {
        super(R.drawable.ic_vpn_lock_black_24dp, R.string.socks_proxy, R.string.socks_proxy_summary, "socksProxy");
    }

    @Override
    public boolean isEnabled() {
        return !settings.disableAllNetworking;
    }

    @Override
    public void onOpenSettingsDialog() {
        // While the proxy is off, the flag changes only if the proxy dialog sets it; the item then
        // refreshes on dismiss.
        if (!settings.socksProxy)
            new SocksProxyDialog(context, settings)
                    .setOnDismissListener(dialog -> notifyChanged()).show();
        else {
            super.onOpenSettingsDialog();
        }
    }

    @Override
    public void resetDependentSettings() {
        if (settings.disableAllNetworking) {
            settings.socksProxy = false;
        }
    }
}
