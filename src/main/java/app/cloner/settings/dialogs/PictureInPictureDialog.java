package app.cloner.settings.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Tells what picture-in-picture support does before it is turned on; OK turns it on. */
public class PictureInPictureDialog extends AlertDialog.Builder {

    public PictureInPictureDialog(Context context, CloneSettings settings) {
        super(context);
        setTitle(R.string.picture_in_picture);
        setMessage(R.string.picture_in_picture_message);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> settings.pictureInPictureSupport = true);
    }
}
