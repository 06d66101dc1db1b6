package app.cloner.core.settings.base;

/** A choice among values stored under a key. */
public class ChoiceFeature extends BaseListPreference {
    public ChoiceFeature(int iconResId, int titleResId, String key, Object[] values, int entriesResId) {
        super(iconResId, titleResId, key, values, entriesResId);
    }
}
