package app.cloner.settings.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the identifiers of the devices the clone may run on, one a line; the message names this
 * device's identifier. OK stores the lines that are not empty; none turns the lock off.
 */
public class DeviceLockDialog extends AlertDialog.Builder {
    public final EditText editText;

    @SuppressLint("HardwareIds")
    public DeviceLockDialog(Context context, CloneSettings settings) {
        super(context);
        editText = new EditText(context);
        if (settings.deviceLockDeviceIdentifiers != null) {
            editText.setText(TextUtils.join("\n", settings.deviceLockDeviceIdentifiers));
        }
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        setTitle(R.string.dll_device_lock);
        setMessage(context.getString(R.string.dll_device_lock_message, deviceId));
        setView(editText);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            List<String> identifiers = new ArrayList<>();
            for (String line : editText.getText().toString().split("\n")) {
                if (!line.trim().isEmpty()) {
                    identifiers.add(line.trim());
                }
            }
            settings.deviceLockDeviceIdentifiers = identifiers.isEmpty() ? null : identifiers;
        });
    }
}
