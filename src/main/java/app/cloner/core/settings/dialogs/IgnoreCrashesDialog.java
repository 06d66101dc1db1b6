package app.cloner.core.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.cloner.settings.dialogs.FieldsDialog;

/** Tells what ignoring crashes does and turns it on or off (ignoreCrashes). OK stores it. */
public class IgnoreCrashesDialog extends FieldsDialog {
    public IgnoreCrashesDialog(Context context, CloneSettings settings) {
        super(context, settings, R.string.ignore_crashes, new int[]{R.string.ignore_crashes}, "ignoreCrashes");
        setMessage(R.string.ignore_crashes_info);
    }
}
