/*
 * List setting for the notification sound, with an extra path for a custom file. Choosing CUSTOM
 * does not select it directly. Instead it launches a document picker for mp3 or ogg files.
 * importCustomSound then copies the picked file into the notification sound asset, and only after
 * that sets the value to CUSTOM.
 */
package app.settings.notifications;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseListPreference;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.assets.AssetProvider;

import android.content.DialogInterface;
import android.content.Intent;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.fragment.MyDetailFragment.DetailFragmentState;

import app.common.DocumentPicker;
import app.common.Logger;
import app.lib.ToastUtils;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

@Restricted
@Advanced
@Hidden
public class NotificationSound extends BaseListPreference {
    private static final String LOG_TAG = "NotificationSound";

    // Request code for the file picker, derived from the class hash
    public static final int REQUEST_CODE = NotificationSound.class.hashCode() & 0xffff;

    public NotificationSound() {
        super(R.drawable.ic_volume_up_black_24dp, R.string.notification_sound, "notificationSound",
                CloneSettings.NotificationSound.values(), R.array.notification_sound_values);
    }

    @Override
    public boolean onValueSelected(Object value, DialogInterface dialog) {
        // For CUSTOM the list dialog is dismissed and false is returned, reporting the choice as
        // not accepted here; every other value returns true.
        if (CloneSettings.NotificationSound.CUSTOM.equals(value)) {
            DocumentPicker.pickFile(fragment, REQUEST_CODE, R.string.notification_sound, "mp3", "ogg");
            ToastUtils.showToast(R.string.choose_mp3_file);
            dialog.dismiss();
            return false;
        }
        return true;
    }

    public void importCustomSound(Intent intent) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = DocumentPicker.openInputStream(context, intent);
            // The cast assumes host is a DetailFragmentState. A ClassCastException is caught below
            // like any I/O failure, logged and shown as an import failure.
            outputStream = ((DetailFragmentState) host).fragment.getAssetProvider().getOutputStream(
                    AssetProvider.AssetNames.NOTIFICATION_SOUND);
            IOUtils.copy(inputStream, outputStream);
            // The value is set only after the copy finishes, so a failed import leaves the
            // previous sound choice in place.
            settings.notificationSound = CloneSettings.NotificationSound.CUSTOM;
            notifyChanged();
        } catch (Exception e) {
            Logger.error(LOG_TAG, e);
            ToastUtils.showToast(R.string.import_failed, e);
        } finally {
            // closeQuietly accepts null, so this works even if opening failed before a stream was
            // assigned.
            IOUtils.closeQuietly(outputStream);
            IOUtils.closeQuietly(inputStream);
        }
    }
}
