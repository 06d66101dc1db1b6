package app.ui.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import com.appcloner.sni.R;

import app.common.CloningNotification;

/** The progress dialog of a clone run; its messages also show in the cloning notification. */
@SuppressWarnings("deprecation")
public class CloneProgressDialog extends ProgressDialog {
    private final CloningNotification notification;

    public CloneProgressDialog(Context context, CloningNotification notification, String appName) {
        super(context);
        this.notification = notification;
        setTitle(context.getString(R.string.cloning_xxx, appName));
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        notification.setContentText(message);
    }
}
