package app.cloner.core.settings.base;

import com.appcloner.sni.R;

/**
 * An on/off setting: the boolean (or Boolean, null meaning unset) CloneSettings field that the
 * key names. A click flips it, then onToggled() runs and the rows are redrawn. The summary shows
 * the state and the description (summaryResId 0: none).
 */
public class BaseFeature extends ToggleSetting {
    public final int summaryResId;
    public final String key;

    public BaseFeature(int iconResId, int titleResId, int summaryResId, String key) {
        super(iconResId, titleResId);
        this.summaryResId = summaryResId;
        this.key = key;
    }

    @Override
    protected Boolean currentState() {
        return Boolean.TRUE.equals(get(key));
    }

    @Override
    public void onActivate() {
        set(key, !currentState());
        onToggled();
        refresh();
    }

    /** Runs after the click flipped the value. */
    public void onToggled() {
    }

    @Override
    public CharSequence getSummary() {
        CharSequence state = context.getText(currentState() ? R.string.setting_on : R.string.setting_off);
        return summaryResId != 0 ? state + "\n" + context.getText(summaryResId) : state;
    }
}
