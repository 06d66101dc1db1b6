package app.cloner.core.settings.dialogs;

import android.content.Context;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.lib.ViewUtils;

/** Tells what ignoring crashes does and turns it on or off (ignoreCrashes). OK stores it. */
public class IgnoreCrashesDialog extends AlertDialog.Builder {

    public IgnoreCrashesDialog(Context context, CloneSettings settings) {
        super(context);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setId(android.R.id.checkbox);
        checkBox.setText(R.string.ignore_crashes);
        checkBox.setChecked(settings.ignoreCrashes);
        ViewUtils.setPaddingDp(checkBox, 16);
        setTitle(R.string.ignore_crashes);
        setMessage(R.string.ignore_crashes_info);
        setView(checkBox);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> settings.ignoreCrashes = checkBox.isChecked());
    }
}
