/*
 * Master switch for cloned-app networking. Each of the other networking settings in this package
 * reads it: each one reports itself disabled while settings.disableAllNetworking is true, and five
 * of them clear their own flag in resetDependentSettings. Opening it below Android 5.0 shows an
 * API notice instead, unless the flag is already on. Otherwise a dedicated dialog edits the
 * settings.
 */
package app.settings.networking;

import app.ui.dialogs.DialogHelper;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.settings.dialogs.DisableAllNetworkingDialog;

import android.Manifest;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@Restricted
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
@SinceVersion("1.5.32")
@Advanced
@Hidden
public class DisableAllNetworking extends BaseFeature {

    public DisableAllNetworking() {
        super(R.drawable.ic_data_usage_black_24dp, R.string.disable_all_networking, 0, "disableAllNetworking");
    }

    @Override
    public void onOpenSettingsDialog() {
        // Only turning the switch on is blocked on old releases. When the flag is already set, the
        // dialog still opens so the switch can be turned off.
        if (!settings.disableAllNetworking && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DialogHelper.showMessage(new AlertDialog.Builder(context).setTitle(R.string.disable_all_networking),
                    context.getString(R.string.feature_requires_android_api, "5.0"),
                    android.R.string.ok, null);
            return;
        }

        // Refresh the item when the dialog closes, because the dialog edits the settings directly.
        new DisableAllNetworkingDialog(context, settings).setOnDismissListener(dialog -> notifyChanged()).show();
    }
}
