/*
 * Feature switch keyed promptKeepAppDataOnUninstall that can be turned on only on API 29 or later;
 * 0 is passed in the help slot.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;
import app.ui.dialogs.DialogHelper;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@SinceVersion("1.5.32")
@Hidden
public class PromptKeepAppDataOnUninstall extends BaseFeature {
    public PromptKeepAppDataOnUninstall() {
        super(R.drawable.ic_trash_can_outline_black, R.string.prompt_keep_app_data_on_uninstall__title, 0, "promptKeepAppDataOnUninstall");
    }

    @Override
    public void onClick() {
        // Turning it off always passes. On an API 28 device with the flag off, a message naming
        // Android version 10 appears instead of the toggle.
        if (settings.promptKeepAppDataOnUninstall || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            super.onClick();
        } else {
            DialogHelper.showMessage(new AlertDialog.Builder(context)
                    .setTitle(R.string.prompt_keep_app_data_on_uninstall__title), context.getString(R.string.android_version_11_restriction_message, "10"), android.R.string.ok, null);
        }
    }
}
