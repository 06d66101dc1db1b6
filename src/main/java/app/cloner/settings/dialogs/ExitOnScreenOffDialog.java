package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Switches exiting the app when the screen turns off; OK stores, Cancel leaves it. */
public class ExitOnScreenOffDialog extends FieldsDialog {
    public ExitOnScreenOffDialog(Context context, CloneSettings settings) {
        super(context, settings, R.string.label_exit_app_on_screen_off,
                new int[]{R.string.exit_app_on_screen_off_option}, "exitAppOnScreenOff");
        setMessage(R.string.exit_app_on_screen_off_message);
    }
}
