/*
 * Setting row for the auto-rotate state applied to the app, held as a nullable Boolean with three
 * states: on, off, or null for leaving the device state unchanged. The summary and the active flag
 * both read that field. A dialog edits it, and a refresh after dismissal makes the row show the
 * new value.
 */
package app.settings.system;

import app.cloner.settings.dialogs.AutoRotateDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;

@Restricted
@RequiresPermission({
        "android.permission.READ_SETTINGS",
        "android.permission.WRITE_SETTINGS"
})
@Advanced
@Hidden
public class AutoRotateSetting extends ToggleSetting {

    public AutoRotateSetting() {
        super(R.drawable.ic_screen_rotation_black_24dp, R.string.auto_rotate);
    }

    @Override
    public CharSequence getSummary() {
        // Null is checked first because unboxing a null Boolean in the next test would throw a
        // NullPointerException.
        if (settings.autoRotate != null) {
            if (settings.autoRotate) {
                return context.getString(R.string.auto_rotate_on);
            }
            return context.getString(R.string.auto_rotate_off);
        }
        return context.getString(R.string.state_unchanged);
    }

    @Override
    public Boolean isActive() {
        return settings.autoRotate != null;
    }

    @Override
    public void onClick() {
        new AutoRotateDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
