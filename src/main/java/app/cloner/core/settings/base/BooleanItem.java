package app.cloner.core.settings.base;

/** An on/off setting of the launcher, automation and events items; showDialog() flips it. */
public class BooleanItem extends BaseFeature {
    public BooleanItem(int iconResId, int titleResId, int summaryResId, String key) {
        super(iconResId, titleResId, summaryResId, key);
    }
}
