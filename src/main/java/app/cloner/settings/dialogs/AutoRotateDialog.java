/*
 * Passes StartStateDialog the stored autoRotate value and the titles of its on and off choices,
 * and writes the chosen state back through store().
 */
package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Sets autoRotate: unchanged, on or off when the clone starts. */
public class AutoRotateDialog extends StartStateDialog {
    private final CloneSettings settings;

    public AutoRotateDialog(Context context, CloneSettings settings) {
        super(context, R.string.auto_rotate, settings.autoRotate, R.string.auto_rotate_on, R.string.auto_rotate_off);
        this.settings = settings;
    }

    @Override
    void store(Boolean state) {
        // The Boolean is written as given, null included.
        settings.autoRotate = state;
    }
}
