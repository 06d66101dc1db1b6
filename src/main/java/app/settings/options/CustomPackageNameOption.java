/*
 * Toggle row for a custom app ID, active when settings.customPackageName is non-empty. Its summary
 * shows that ID. Clicking opens CustomPackageNameDialog with the shared settings and host, and the
 * row refreshes on dismissal.
 */
package app.settings.options;

import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.core.settings.dialogs.CustomPackageNameDialog;

import android.text.TextUtils;

import com.appcloner.sni.R;

@SinceVersion("1.5.14")
public class CustomPackageNameOption extends ToggleSetting {

    public CustomPackageNameOption() {
        super(R.drawable.ic_mode_edit_black_24dp, R.string.custom_app_id);
    }

    @Override
    public Boolean isActive() {
        return !TextUtils.isEmpty(settings.customPackageName);
    }

    @Override
    public CharSequence getSummary() {
        // The summary is null while unset and the raw ID otherwise, so the row shows the chosen ID
        // directly.
        return isActive() ? settings.customPackageName : null;
    }

    @Override
    public void onClick() {
        new CustomPackageNameDialog(context, host, settings)
                .setOnDismissListener(di -> refresh())
                .show();
    }
}
