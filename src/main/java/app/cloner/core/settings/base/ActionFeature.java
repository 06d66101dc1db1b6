package app.cloner.core.settings.base;

/** A row that opens its own dialog (showDialog()) and shows what it set. */
public class ActionFeature extends ToggleSetting {
    public ActionFeature(int iconResId, int titleResId) {
        super(iconResId, titleResId);
    }
}
