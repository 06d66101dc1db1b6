/*
 * Settings entry that edits customPermissions through a CustomPermissionsDialog and refreshes on
 * dismissal; it counts as active only when that collection is non-null and non-empty, and it keeps
 * the base summary.
 */
package app.cloner.settings.dialogs2;

import app.cloner.settings.dialogs.CustomPermissionsDialog;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;

@SinceVersion("1.5.21")
@Hidden
public class CustomPermissionsPref extends ToggleSetting {
    public CustomPermissionsPref() {
        super(R.drawable.ic_shield_account_black_24dp, R.string.custom_permissions);
    }

    @Override
    public Boolean isActive() {
        return (settings.customPermissions != null && !settings.customPermissions.isEmpty());
    }

    @Override
    public void onClick() {
        new CustomPermissionsDialog(context, settings).
                setOnDismissListener(di -> refresh()).
                show();
    }
}
