package app.upgrade.base;

/** A donation tier; it can be bought without the full version. */
public abstract class DonationItem extends PremiumPurchaseOption {
    protected DonationItem(String sku, int iconResId, int title, int descriptionResId) {
        super(sku, iconResId, title, descriptionResId, false);
    }
}
