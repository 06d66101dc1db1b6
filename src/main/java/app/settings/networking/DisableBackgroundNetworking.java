/*
 * Toggle for background networking that is greyed out whenever all networking is disabled. Turning
 * it on below Android 5.0 is refused with a notice. Otherwise the inherited handling runs, and if
 * the flag is set afterwards an experimental-feature warning follows. resetDependentSettings
 * clears the flag when the master switch is on, so the two are not both left set.
 */
package app.settings.networking;

import app.ui.dialogs.DialogHelper;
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
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
@Advanced
@Hidden
public class DisableBackgroundNetworking extends BaseFeature {

    public DisableBackgroundNetworking() {
        super(R.drawable.ic_data_usage_black_24dp, R.string.disable_background_networking,
                R.string.disable_background_networking_summary, "disableBackgroundNetworking");
    }

    @Override
    public boolean isEnabled() {
        return !settings.disableAllNetworking;
    }

    @Override
    public void onOpenSettingsDialog() {
        // The notice blocks only turning the setting on. An already-set flag can still be changed
        // on any release.
        if (!settings.disableBackgroundNetworking && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DialogHelper.showMessage(new AlertDialog.Builder(context).setTitle(R.string.disable_background_networking),
                    context.getString(R.string.feature_requires_android_api, "5.0"),
                    android.R.string.ok, null);
            return;
        }

        super.onOpenSettingsDialog();

        // This is read after the inherited call, so the warning reflects the value that call
        // leaves, not the value before the click.
        if (settings.disableBackgroundNetworking) {
            new InfoDialog(context, "disable_background_networking_info", R.string.warning)
                    .setTitle(R.string.disable_background_networking)
                    .setMessage(R.string.experimental_feature)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    @Override
    public void resetDependentSettings() {
        if (settings.disableAllNetworking)
            settings.disableBackgroundNetworking = false;
    }
}
