/*
 * Toggle for clear-text networking that is unavailable while all networking is disabled and is
 * reset when that switch is set. When the toggle is off, opening it checks for Android 6.0 and
 * shows an explanation before the inherited handling. When it is on, opening it goes straight to
 * the inherited handling.
 */
package app.settings.networking;

import app.ui.dialogs.DialogHelper;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@Hidden
public class DisableClearTextNetworking extends BaseFeature {

    public DisableClearTextNetworking() {
        super(R.drawable.ic_lock_black_24dp, R.string.disable_clear_text_networking, 0, "disableClearTextNetworking");
    }

    @Override
    public boolean isEnabled() {
        return !settings.disableAllNetworking;
    }

    @Override
    public void onOpenSettingsDialog() {
        if (!settings.disableClearTextNetworking) {
            // Below API 23 the method returns early, so the inherited handling never runs and the
            // flag stays off.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                DialogHelper.showMessage(new AlertDialog.Builder(context).setTitle(R.string.disable_clear_text_networking),
                        context.getString(R.string.feature_requires_android_api, "6.0"),
                        android.R.string.ok, null);
                return;
            }
            // This dialog is not waited on; the inherited call below runs as soon as show()
            // returns.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.disable_clear_text_networking)
                    .setMessage(R.string.disable_clear_text_networking_summary)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        super.onOpenSettingsDialog();
    }

    @Override
    public void resetDependentSettings() {
        if (settings.disableAllNetworking)
            settings.disableClearTextNetworking = false;
    }
}
