/*
 * Toggle for settings.disablePermissionPrompts that guards only the off-to-on switch. Below
 * Android 6.0 it shows an unsupported-version message and stops. Otherwise it shows a warning
 * dialog and then hands off to the base toggle.
 */
package app.cloner.settings.items2;

import app.ui.dialogs.DialogHelper;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.25")
@Advanced
@Hidden
public class DisablePermissionPrompts extends BaseFeature {

    public DisablePermissionPrompts() {
        super(R.drawable.ic_shield_lock_black_24dp, R.string.label_disable_permission_prompts, R.string.description_disable_permission_prompts, "disablePermissionPrompts");
    }

    @Override
    public void onActivate() {
        // Turning the feature off skips both the version check and the warning and goes straight
        // to the base toggle.
        if (!settings.disablePermissionPrompts) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                DialogHelper.showMessage(new AlertDialog.Builder(context)
                                .setTitle(R.string.label_disable_permission_prompts),
                        context.getString(R.string.unsupported_before_android_version, "6.0"),
                        android.R.string.ok,
                        null);
                // Returning here keeps the base toggle from running, so the setting stays off on
                // devices that cannot use it.
                return;
            }
            // This dialog does not block, so super.onActivate below runs at once and the change is
            // applied before the user presses OK.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.label_disable_permission_prompts)
                    .setMessage(context.getString(R.string.disable_permission_prompts_warning) + "\n\n" + context.getString(R.string.disable_permission_prompts_note))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        super.onActivate();
    }
}
