/*
 * Feature for settings.fakeCalculator, offered only when neither password protection nor stealth
 * mode is on.
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.settings.dialogs.FakeCalculatorDialog;

import com.appcloner.sni.R;

@SinceVersion("1.5.15")
@Advanced
@Hidden
public class FakeCalculator extends BaseFeature {

    public FakeCalculator() {
        super(R.drawable.ic_calculator_variant_black_24dp, R.string.label_fake_calculator, R.string.description_fake_calculator, "fakeCalculator");
    }

    @Override
    public boolean isAvailable() {
        // Both conflicting options must be off; either one alone hides this entry.
        return !settings.passwordProtectApp && !settings.stealthMode;
    }

    @Override
    public void onActivate() {
        // When the feature is off, FakeCalculatorDialog does the enabling on settings and the row
        // refreshes on dismissal. When it is already on, the base handling runs with no dialog.
        if (!settings.fakeCalculator) {
            new FakeCalculatorDialog(context, settings)
                    .setOnDismissListener(dialog -> notifyChanged())
                    .show();
        } else {
            super.onActivate();
        }
    }
}
