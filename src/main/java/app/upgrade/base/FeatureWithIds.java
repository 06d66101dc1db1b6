package app.upgrade.base;

/** An add-on feature whose description is a list of texts (getResourceIds). */
public abstract class FeatureWithIds extends PremiumPurchaseOption {
    protected FeatureWithIds(String sku, int iconResId, int title, int descriptionResId, boolean requiresFullVersion) {
        super(sku, iconResId, title, descriptionResId, requiresFullVersion);
    }
}
