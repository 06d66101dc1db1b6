/*
 * Restricted advanced feature for the ignoreCrashes key. A click does not toggle through
 * BaseFeature; it hands the settings to IgnoreCrashesDialog instead.
 */
package app.settings.options;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.dialogs.IgnoreCrashesDialog;

import com.appcloner.sni.R;

@Restricted
@Advanced
public class IgnoreCrashesOption extends BaseFeature {

    public IgnoreCrashesOption() {
        super(R.drawable.ic_report_problem_black_24dp, R.string.ignore_crashes, R.string.ignore_crashes_info, "ignoreCrashes");
    }

    @Override
    public void onClick() {
        // The row refreshes on dismissal so it reflects whatever the dialog changed.
        new IgnoreCrashesDialog(context, settings)
                .setOnDismissListener(di -> refresh())
                .show();
    }
}
