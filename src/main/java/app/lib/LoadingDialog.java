package app.lib;

import android.app.Activity;
import android.app.ProgressDialog;

import com.appcloner.sni.R;

/** A "please wait" dialog with a spinner, shown from its creation until dismiss(). */
@SuppressWarnings("deprecation")
public class LoadingDialog {
    private final ProgressDialog dialog;

    public LoadingDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(activity.getText(R.string.please_wait));
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
