/*
 * Settings item for the pictureInPictureNotification flag, which shows and hides a notification as
 * the clone enters or leaves picture-in-picture mode; switching it on requires Android 8.0 or
 * newer.
 */
package app.clone.settings.feature;

import app.ui.dialogs.DialogHelper;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

@Advanced
@Hidden
public class PictureInPictureNotificationPref extends BaseFeature {
    public PictureInPictureNotificationPref() {
        super(R.drawable.ic_picture_in_picture_black_24dp, R.string.picture_in_picture_notifications, R.string.displays_and_hides_a_picture_picture_mode_presenting_notification_when_the_clone_enters_or_exits_the_picture_picture_mode,
                "pictureInPictureNotification");
    }

    @Override
    public void onClick() {
        // Only enabling is version-checked, so an already set flag reaches the base handling on
        // any release.
        if (!settings.pictureInPictureNotification && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            DialogHelper.showMessage(new AlertDialog.Builder(context).
                            setTitle(R.string.picture_in_picture_notifications),
                    context.getString(R.string.requires_android_version_x_or_newer, "8.0"),
                    android.R.string.ok, null);
            return;
        }
        super.onClick();
    }
}
