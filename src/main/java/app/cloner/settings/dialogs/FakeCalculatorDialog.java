package app.cloner.settings.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Explains the fake calculator before it is switched on: OK switches it on, Cancel leaves it off. */
public class FakeCalculatorDialog extends AlertDialog.Builder {
    public FakeCalculatorDialog(Context context, CloneSettings settings) {
        super(context);
        setTitle(R.string.label_fake_calculator);
        setMessage(R.string.fake_calculator_message);
        setPositiveButton(android.R.string.ok, (dialog, which) -> settings.fakeCalculator = true);
        setNegativeButton(android.R.string.cancel, null);
    }
}
