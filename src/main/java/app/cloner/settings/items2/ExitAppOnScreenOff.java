/*
 * Feature entry whose activation opens ExitOnScreenOffDialog on the shared settings and refreshes
 * its row when the dialog closes, rather than flipping a flag itself.
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.settings.dialogs.ExitOnScreenOffDialog;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.15")
@Advanced
@Hidden
public class ExitAppOnScreenOff extends BaseFeature {

    public ExitAppOnScreenOff() {
        super(R.drawable.ic_power_settings_new_black_24dp, R.string.label_exit_app_on_screen_off, 0, "exitAppOnScreenOff");
    }

    @Override
    public void onActivate() {
        // Every dismissal, including cancel, triggers notifyChanged, so the row reflects what the
        // dialog left in settings.
        new ExitOnScreenOffDialog(context, settings)
                .setOnDismissListener(dialog -> notifyChanged())
                .show();
    }

}
