package app.cloner.core.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.appcloner.sni.R;

import app.lib.ToastUtils;
import app.upgrade.base.PremiumPurchaseOption;
import app.upgrade.options.DonateHugeOption;
import app.upgrade.options.DonateLargeOption;
import app.upgrade.options.DonateMediumOption;
import app.upgrade.options.DonateSmallOption;
import app.upgrade.options.GoogleMapsSupportOption;
import app.upgrade.options.RuntimeModdingOption;
import app.upgrade.options.SafeUpdateOption;
import app.upgrade.options.UnlockFullVersionOption;

/**
 * The purchase state: which purchase options (app.upgrade.options) are owned, and since when. Every
 * check of the app reads it; the several names the code calls (isEnabled, isAvailable, isUnlocked,
 * hasFeature) all mean "unlocked". Nothing is owned until a purchase is recorded.
 * <p>
 * Stand-in: the billing service (the store that sells the options, its prices and the payment
 * accounts) is not here. {@link #purchase} hands the purchase to it and it completes nothing, so
 * the state answers unpaid; {@link #refresh} re-reads the stored state.
 */
public class FeatureManager {
    public static final String ACTION_PURCHASABLE_ITEM_CHANGED = "com.ralralor.appcloner.action.PURCHASABLE_ITEM_CHANGED";
    private static final String PREFERENCES = "purchases";
    private static final String KEY_PAYMENT_METHOD = "payment_method";
    private static final String KEY_ACCOUNT_NAME = "account_name";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    /** The donation tiers, smallest first: a tier unlocks what the tiers below it unlock. */
    private static final List<Class<?>> DONATION_TIERS = Arrays.asList(
            DonateSmallOption.class, DonateMediumOption.class, DonateLargeOption.class, DonateHugeOption.class);

    protected final Context context;

    /** The options of the purchase page, by sku, in display order. */
    public final Map<String, PremiumPurchaseOption> purchaseItems = new LinkedHashMap<>();

    protected FeatureManager(Context context) {
        this.context = context.getApplicationContext();
        for (PremiumPurchaseOption option : new PremiumPurchaseOption[]{
                new UnlockFullVersionOption(), new GoogleMapsSupportOption(), new SafeUpdateOption(),
                new RuntimeModdingOption(), new DonateSmallOption(), new DonateMediumOption(),
                new DonateLargeOption(), new DonateHugeOption()}) {
            purchaseItems.put(option.sku, option);
        }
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

    public long getPurchaseTime(PremiumPurchaseOption option) {
        return getPurchaseTime(option.getClass());
    }

    /** Whether this product itself is owned (the purchase page's rows). */
    public boolean isPurchased(PremiumPurchaseOption option, boolean flag) {
        return getPurchaseTime(option.getClass()) != 0;
    }

    /**
     * Whether what the option gates is unlocked: the option is owned, or, for a donation tier, a
     * larger tier is. The flag does not change the answer: only a purchase unlocks.
     */
    public boolean isPurchased(Class<?> option, boolean flag) {
        if (getPurchaseTime(option) != 0) {
            return true;
        }
        int tier = DONATION_TIERS.indexOf(option);
        for (int i = tier + 1; tier >= 0 && i < DONATION_TIERS.size(); i++) {
            if (getPurchaseTime(DONATION_TIERS.get(i)) != 0) {
                return true;
            }
        }
        return false;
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
        notifyChanged();
    }

    private void notifyChanged() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_PURCHASABLE_ITEM_CHANGED));
    }

    /**
     * Re-reads the purchase state and tells the purchase page; done (may be null) runs after. The
     * billing service that a forced refresh would ask is not here, so the stored state is all.
     */
    public void refresh(boolean force, Runnable done) {
        new Handler(Looper.getMainLooper()).post(() -> {
            notifyChanged();
            if (done != null) {
                done.run();
            }
        });
    }

    /**
     * Hands the purchase of the option to the billing service. An option that requires the full
     * version is refused until the full version is owned. The billing stand-in completes no
     * purchase: nothing is recorded, and finished (may be null) runs.
     */
    public void purchase(Activity activity, PremiumPurchaseOption option, Runnable finished) {
        if (option.requiresFullVersion && !isPurchased(UnlockFullVersionOption.class, false)) {
            ToastUtils.showToast(R.string.purchase_requires_full_version);
        } else {
            ToastUtils.showToast(R.string.purchase_not_available);
        }
        if (finished != null) {
            new Handler(Looper.getMainLooper()).post(finished);
        }
    }

    /** One of google_play_store, credit_card, bitcoin, bitcoin_cash. */
    public String getPaymentMethod() {
        return purchases().getString(KEY_PAYMENT_METHOD, "google_play_store");
    }

    public void setPaymentMethod(String paymentMethod) {
        purchases().edit().putString(KEY_PAYMENT_METHOD, paymentMethod).apply();
        notifyChanged();
    }

    /** The account that pays with the chosen method (not for the store), or null. */
    public String getPaymentAccount() {
        return "google_play_store".equals(getPaymentMethod()) ? null : purchases().getString(KEY_ACCOUNT_NAME, null);
    }

    public void setAccountName(String accountName) {
        purchases().edit().putString(KEY_ACCOUNT_NAME, accountName).apply();
    }

    public void setAccessToken(String accessToken) {
        purchases().edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }
}
