/*
 * Settings item for the multiWindowNoPause flag, available only when the clone is neither floating
 * nor in a free-form window; switching it on requires Android 7.0 or newer.
 */
package app.clone.settings.feature;

import app.ui.dialogs.DialogHelper;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.18")
@Advanced
@Hidden
public class MultiWindowNoPausePref extends BaseFeature {
    public MultiWindowNoPausePref() {
        super(R.drawable.ic_play_circle_outline_black_24dp, R.string.pause_monitor_only_application_mode,
                R.string.disables_pausing_the_app_when_its_another_windows_are_resumed_allows_to_create_pause_monitors_and_overlays_specifically_in_multi_windows_mode,
                "multiWindowNoPause");
    }

    @Override
    public boolean isAvailable() {
        if (!settings.floatingApp && !settings.freeFormWindow)
            return true;
        // Hiding the entry also clears the flag, so the stored value is false whenever this check
        // has reported the entry unavailable.
        settings.multiWindowNoPause = false;
        return false;
    }

    @Override
    public void onClick() {
        // Only the off-to-on case is version-checked, which lets an already set flag reach the
        // base handling on older releases.
        if (!settings.multiWindowNoPause && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            DialogHelper.showMessage(new AlertDialog.Builder(context).
                            setTitle(R.string.pause_monitor_only_application_mode),
                    context.getString(R.string.requires_android_version_x_or_newer, "7.0"),
                    android.R.string.ok, null);
            return;
        }
        super.onClick();
    }
}
