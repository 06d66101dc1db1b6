package app.cloner.core.settings.base;

/** An on/off setting whose Boolean field is null until first set. */
public class GatedFeatureToggle extends BaseFeature {
    public GatedFeatureToggle(int iconResId, int titleResId, int summaryResId, String key) {
        super(iconResId, titleResId, summaryResId, key);
    }
}
