package app.cloner.settings.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/**
 * Explains bundling app data with the clone and lets the user choose the data: Import hands on to
 * onImport(), which the caller fills in to start choosing the file; Cancel changes nothing.
 */
public abstract class AppDataDialog extends AlertDialog.Builder {
    public AppDataDialog(Context context, CloneSettings settings) {
        super(context);
        setTitle(R.string.bundle_app_data__title);
        setMessage(R.string.bundle_app_data__message);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(R.string.import_data, (dialog, which) -> onImport());
    }

    /** Starts choosing the app data to bundle. */
    public abstract void onImport();
}
