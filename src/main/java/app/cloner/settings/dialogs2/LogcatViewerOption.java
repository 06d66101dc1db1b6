/*
 * Hidden, restricted, advanced feature bound to the logcatViewer key that declares the READ_LOGS
 * permission. Its click handler adds a platform guard in front of the normal BaseFeature toggle.
 * On devices below Lollipop, turning the flag on is refused with a message dialog.
 */
package app.cloner.settings.dialogs2;

import app.ui.dialogs.DialogHelper;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@SinceVersion("1.4.9")
@RequiresPermission("android.permission.READ_LOGS")
@Restricted
@Advanced
@Hidden
public class LogcatViewerOption extends BaseFeature {

    public LogcatViewerOption() {
        super(R.drawable.ic_subject_black_24dp, R.string.logcat_viewer, R.string.logcat_viewer_info, "logcatViewer");
    }

    @Override
    public void onClick() {
        // The logcat viewer can only be turned on from Android 5.0
        if (!settings.logcatViewer && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DialogHelper.showMessage(
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.logcat_viewer),
                    context.getString(R.string.available_since_text, "5.0"),
                    android.R.string.ok, null);
            return;
        }
        // The guard only applies while the flag is false, so an already enabled viewer can still
        // be switched off on old devices. The early return above skips this call, which leaves the
        // flag unchanged.
        super.onClick();
    }
}
