package app.upgrade.base;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * A product of the purchase page: its store id, icon, title and description, and whether it can
 * only be bought with the full version.
 */
public abstract class PremiumPurchaseOption {
    public final String sku;
    public final int iconResId;
    public final int title;
    public final int descriptionResId;
    public final boolean requiresFullVersion;

    protected PremiumPurchaseOption(String sku, int iconResId, int title, int descriptionResId, boolean requiresFullVersion) {
        this.sku = sku;
        this.iconResId = iconResId;
        this.title = title;
        this.descriptionResId = descriptionResId;
        this.requiresFullVersion = requiresFullVersion;
    }

    /** The texts that describe what the option unlocks, or null for none. */
    public List<Integer> getResourceIds() {
        return descriptionResId == 0 ? null : Collections.singletonList(descriptionResId);
    }

    /** The price the store asks, or null: the store (the billing service) is not here. */
    public CharSequence getPriceText(Context context) {
        return null;
    }

    public CharSequence getSummary(Context context) {
        return descriptionResId == 0 ? null : context.getText(descriptionResId);
    }
}
