package app.cloner.core.billing;

import android.content.Context;

/**
 * The purchase state of a test-purchase mode: the purchase page shows a notice (showNotice) that
 * leads to the setting named SETTINGS_KEY. It owns nothing more than its base; getInstance hands
 * out none, so no run of the app is in this mode.
 */
public class TestPurchaseManager extends FeatureManager {
    public static String SETTINGS_KEY = "test_purchases";

    public boolean showNotice;

    protected TestPurchaseManager(Context context) {
        super(context);
    }
}
