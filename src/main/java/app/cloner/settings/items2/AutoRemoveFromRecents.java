/*
 * Declares the hidden feature that toggles settings.autoRemoveFromRecents. It keeps the flag off
 * whenever the app is excluded from recents or shown as a floating or free-form window, and
 * refuses to switch it on below Android 5.0.
 */
package app.cloner.settings.items2;

import app.ui.dialogs.DialogHelper;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@Hidden
public class AutoRemoveFromRecents extends BaseFeature {

    public AutoRemoveFromRecents() {
        super(R.drawable.ic_crop_din_black_24dp, R.string.label_auto_remove_recents, 0, "autoRemoveFromRecents");
    }

    @Override
    public boolean isAvailable() {
        // Not applicable when excluded from recents or shown as floating/free-form window
        if (settings.excludeFromRecents || settings.floatingApp | settings.freeFormWindow) {
            // Clearing the flag here means a stored true cannot survive while a conflicting window
            // mode hides this entry.
            settings.autoRemoveFromRecents = false;
            return false;
        }
        return true;
    }

    @Override
    public void onActivate() {
        // Only the off-to-on switch is checked, so turning the feature off on an old device still
        // reaches the base toggle.
        if (!settings.autoRemoveFromRecents && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DialogHelper.showMessage(new AlertDialog.Builder(context)
                            .setTitle(R.string.label_auto_remove_recents),
                    context.getString(R.string.unsupported_before_android_version, "5.0"),
                    android.R.string.ok,
                    null);
        } else {
            super.onActivate();
        }
    }

    @Override
    public void normalizeSettings() {
        // Unlike isAvailable, this pass reacts only to excludeFromRecents, not to floating or
        // free-form windows.
        if (settings.excludeFromRecents) {
            settings.autoRemoveFromRecents = false;
        }
    }
}
