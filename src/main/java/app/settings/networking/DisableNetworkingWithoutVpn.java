/*
 * Feature toggle that is inactive while all networking is disabled and is cleared by
 * resetDependentSettings when that switch is on. Opening it to turn it on below Android 5.0 shows
 * an API notice and stops. In every other case it defers to the inherited dialog handling.
 */
package app.settings.networking;

import app.ui.dialogs.DialogHelper;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import android.Manifest;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@Restricted
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
@SinceVersion("1.5.25")
@Advanced
@Hidden
public class DisableNetworkingWithoutVpn extends BaseFeature {

    public DisableNetworkingWithoutVpn() {
        super(R.drawable.ic_key, R.string.disable_networking_without_vpn, R.string.disable_networking_without_vpn_summary, "disableNetworkingWithoutVpn");
    }

    @Override
    public boolean isEnabled() {
        return !settings.disableAllNetworking;
    }

    @Override
    public void onOpenSettingsDialog() {
        // Both conditions must hold for the notice to block. An already-set flag can always be
        // opened, so it can be turned off on any release.
        if (!settings.disableNetworkingWithoutVpn && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DialogHelper.showMessage(new AlertDialog.Builder(context).setTitle(R.string.disable_networking_without_vpn),
                    context.getString(R.string.feature_requires_android_api, "5.0"),
                    android.R.string.ok, null);
            return;
        }

        super.onOpenSettingsDialog();
    }

    @Override
    public void resetDependentSettings() {
        if (settings.disableAllNetworking)
            settings.disableNetworkingWithoutVpn = false;
    }
}
