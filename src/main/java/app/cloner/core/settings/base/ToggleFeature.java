package app.cloner.core.settings.base;

/** An on/off setting of the display items; showDialog() flips it. */
public class ToggleFeature extends BaseFeature {
    public ToggleFeature(int iconResId, int titleResId, int summaryResId, String key) {
        super(iconResId, titleResId, summaryResId, key);
    }
}
