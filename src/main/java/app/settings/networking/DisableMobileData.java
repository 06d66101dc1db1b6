/*
 * Toggle for mobile data that is inactive while all networking is disabled and is cleared by
 * resetDependentSettings when that switch is on. Unlike its siblings it has no API gate before the
 * change. The inherited handling runs first, and only if the flag is then set does a warning
 * appear, in one of two forms depending on the Android release.
 */
package app.settings.networking;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.Restricted;

import android.Manifest;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

import app.lib.dialog.InfoDialog;

@Restricted
@RequiresPermission(value = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.SYSTEM_ALERT_WINDOW})
@Advanced
@Hidden
public class DisableMobileData extends BaseFeature {

    public DisableMobileData() {
        super(R.drawable.ic_wifi_lock_black_24dp, R.string.disable_mobile_data, R.string.disable_mobile_data_summary,
                "disableMobileData");
    }

    @Override
    public boolean isEnabled() {
        return !settings.disableAllNetworking;
    }

    @Override
    public void onOpenSettingsDialog() {
        super.onOpenSettingsDialog();

        // Tested after the inherited call returns, so if the flag ends up false no dialog is
        // shown.
        if (settings.disableMobileData) {
            // Below Android 5.0 the warning is a plain dialog that joins the mobile data message
            // and the experimental note with a blank line, and it appears on every such open. The
            // return skips the InfoDialog used on newer releases.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.disable_mobile_data)
                        .setMessage(context.getString(R.string.disable_mobile_data_message) + "\n\n" +
                                context.getString(R.string.experimental_feature))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }

            new InfoDialog(context, "disable_mobile_data_info", R.string.warning)
                    .setTitle(R.string.disable_mobile_data)
                    .setMessage(R.string.experimental_feature)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    @Override
    public void resetDependentSettings() {
        if (settings.disableAllNetworking)
            settings.disableMobileData = false;
    }
}
