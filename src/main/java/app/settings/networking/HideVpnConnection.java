/*
 * Toggle that is inactive while all networking is disabled and has no resetDependentSettings of
 * its own. Before deferring to the inherited handling it checks the host's VPN permission. When
 * that permission is missing and the value is currently off, it shows a snackbar and stops.
 */
package app.settings.networking;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Restricted;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.fragment.MyDetailFragment.DetailFragmentState;

import app.ui.dialogs.DialogHelper;

@Restricted
@SinceVersion("1.5.29")
@Advanced
@Hidden
public class HideVpnConnection extends BaseFeature {

    public HideVpnConnection() {
        super(R.drawable.ic_vpn_black, R.string.hide_vpn_connection, R.string.hide_vpn_connection_summary, "hideVpnConnection");
    }

    @Override
    public boolean isEnabled() {
        return !settings.disableAllNetworking;
    }

    @Override
    public void onOpenSettingsDialog() {
        // Turning it on needs the VPN permission. Turning it off never does. This assumes host is
        // a DetailFragmentState.
        if (!getValue() && !((DetailFragmentState) host).hasVpnPermission()) {
            // The snackbar attaches to MainActivity.getInstance() rather than to this item's
            // context.
            DialogHelper.showSnackbar(MainActivity.getInstance(), R.string.missing_vpn_permission, false);
            return;
        }

        super.onOpenSettingsDialog();
    }
}
