package app.cloner.core.settings.base;

/** A row that opens its own dialog (showDialog()) and shows what it set. */
public class DialogItem extends ToggleSetting {
    public DialogItem(int iconResId, int titleResId) {
        super(iconResId, titleResId);
    }
}
