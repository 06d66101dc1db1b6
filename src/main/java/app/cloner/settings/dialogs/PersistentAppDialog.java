package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Switches the persistent app on or off, telling what it costs. */
public class PersistentAppDialog extends FieldsDialog {
    public PersistentAppDialog(Context context, CloneSettings settings) {
        super(context, settings, R.string.cloner_persistent_app_title,
                new int[]{R.string.cloner_persistent_app_title}, "persistentApp");
        setMessage(R.string.cloner_persistent_app_message);
    }
}
