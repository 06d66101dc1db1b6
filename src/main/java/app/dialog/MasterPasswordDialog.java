/*
 * Builds the dialog with a null OK listener and attaches the real one in show, once the dialog
 * exists, so a failed check can mark a field and keep the dialog open; a builder listener would
 * dismiss it on every tap. The checkbox's visibility doubles as the record of whether the device
 * has a reader.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

/**
 * Sets the master password (stored as "master_password"), entered twice, and whether the
 * fingerprint unlocks too ("unlock_using_fingerprint", offered on devices with a fingerprint
 * reader). The dialog stays open until both entries are equal and not empty.
 */
public class MasterPasswordDialog extends AlertDialog.Builder {
    private final SharedPreferences prefs;
    private final EditText password;
    private final EditText confirmation;
    private final CheckBox fingerprint;

    public MasterPasswordDialog(Activity activity) {
        super(activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_master_password, null);
        password = view.findViewById(R.id.master_password);
        confirmation = view.findViewById(R.id.master_password_confirmation);
        fingerprint = view.findViewById(R.id.unlock_using_fingerprint);
        fingerprint.setVisibility(activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
                ? View.VISIBLE : View.GONE);
        // The stored choice is loaded even when the box is hidden; saving ignores it then.
        fingerprint.setChecked(prefs.getBoolean("unlock_using_fingerprint", false));
        setTitle(R.string.master_password);
        setView(view);
        setPositiveButton(android.R.string.ok, null);
        setNegativeButton(android.R.string.cancel, null);
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = super.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = password.getText().toString();
            if (text.isEmpty()) {
                password.setError(getContext().getText(R.string.master_password_empty));
            } else if (!text.equals(confirmation.getText().toString())) {
                confirmation.setError(getContext().getText(R.string.master_password_mismatch));
            } else {
                prefs.edit()
                        .putString("master_password", text)
                        .putBoolean("unlock_using_fingerprint", fingerprint.getVisibility() == View.VISIBLE && fingerprint.isChecked())
                        .apply();
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
