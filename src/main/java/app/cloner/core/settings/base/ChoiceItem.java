package app.cloner.core.settings.base;

/** A choice among values stored under a key. */
public class ChoiceItem extends BaseListPreference {
    public ChoiceItem(int iconResId, int titleResId, String key, Object[] values, int entriesResId) {
        super(iconResId, titleResId, key, values, entriesResId);
    }
}
