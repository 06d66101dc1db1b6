/*
 * Settings item for the free-form window flag, offered only while the clone is not a floating app.
 * Before the flag is switched on, it checks for Android 7.0 or newer and, if that holds, shows an
 * information dialog alongside the normal click handling.
 */
package app.clone.settings.feature;

import app.ui.dialogs.DialogHelper;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@SinceVersion("1.4.4")
@Advanced
@Hidden
public class FreeFormWindowPref extends BaseFeature {
    public FreeFormWindowPref() {
        super(R.drawable.ic_maximize_black_24dp, R.string.free_form_window, 0,
                "freeFormWindow");
    }

    @Override
    public boolean isAvailable() {
        // Hidden whenever floatingApp is set; unlike several sibling entries, this check leaves
        // the stored flag untouched.
        return !settings.floatingApp;
    }

    @Override
    public void onClick() {
        if (!settings.freeFormWindow) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                DialogHelper.showMessage(new AlertDialog.Builder(context).
                        setTitle(R.string.free_form_window), context.getString(R.string.requires_android_version_x_or_newer, "7.0"),
                        android.R.string.ok, null);
                return;
            }
            // The dialog does not block, so super.onClick runs right after show rather than after
            // the user presses OK.
            new AlertDialog.Builder(context).
                    setTitle(R.string.free_form_window).
                    setMessage(R.string.allows_to_run_the_app_only_on_certain_android_tv_devices).
                    setPositiveButton(android.R.string.ok, null).
                    show();
        }
        super.onClick();
    }
}
