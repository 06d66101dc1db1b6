/*
 * Hidden feature for the makeTestOnly key. Before the base click handling runs, it shows a warning
 * dialog whenever the flag is still false.
 */
package app.cloner.settings.dialogs2;

import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@SinceVersion("1.4.15")
@Hidden
public class MakeTestOnlyOption extends BaseFeature {

    public MakeTestOnlyOption() {
        super(R.drawable.ic_android_black_24dp, R.string.make_test_only, R.string.make_test_only_info, "makeTestOnly");
    }

    @Override
    public void onClick() {
        // This check runs before super.onClick, so it reads the old value: the warning appears
        // only on clicks that start from false.
        if (!settings.makeTestOnly) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.make_test_only)
                    .setMessage(R.string.make_test_only_warning)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        super.onClick();
    }
}
