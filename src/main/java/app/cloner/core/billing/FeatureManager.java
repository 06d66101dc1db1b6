package app.cloner.core.billing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The purchase state: which purchase options (app.upgrade.options) are owned, and since when. Every
 * check of the app reads it; the several names the code calls (isEnabled, isAvailable, isUnlocked,
 * hasFeature) all mean "owned". Nothing is owned until a purchase is recorded, and the billing
 * service here is a stand-in that completes no purchase.
 */
public class FeatureManager {
    public static final String ACTION_PURCHASABLE_ITEM_CHANGED = "com.ralralor.appcloner.action.PURCHASABLE_ITEM_CHANGED";
    private static final String PREFERENCES = "purchases";

    protected final Context context;

    protected FeatureManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FeatureManager getInstance(Context context) {
        return new FeatureManager(context);
    }

    public static FeatureManager get(Context context) {
        return getInstance(context);
    }

    private SharedPreferences purchases() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** When the option was bought (ms since the epoch), or 0 if it is not owned. */
    public long getPurchaseTime(Class<?> option) {
        return purchases().getLong(option.getName(), 0);
    }

    /** Whether the option is owned. The flag does not change the answer: only a purchase unlocks. */
    public boolean isPurchased(Class<?> option, boolean flag) {
        return getPurchaseTime(option) != 0;
    }

    public boolean isEnabled(Class<?> option, boolean flag) {
        return isPurchased(option, flag);
    }

    public boolean isAvailable(Class<?> option, boolean flag) {
        return isPurchased(option, flag);
    }

    public boolean isUnlocked(Class<?> option, boolean flag) {
        return isPurchased(option, flag);
    }

    public boolean hasFeature(Class<?> option, boolean flag) {
        return isPurchased(option, flag);
    }

    /**
     * Records a completed purchase and tells the purchase page. Only a completed purchase may call
     * this; the billing stand-in completes none, so only tests do.
     */
    public void recordPurchase(Class<?> option, long time) {
        purchases().edit().putLong(option.getName(), time).apply();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_PURCHASABLE_ITEM_CHANGED));
    }
}
