/*
 * Toggle whose state lives in the string settings.inAppFloatingKeyboard: a blank value means off,
 * and "default" is written to turn it on. It is offered only while keyboard adjustment is left at
 * NO_CHANGE.
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import org.apache.commons.lang3.StringUtils;

@SinceVersion("1.5.26")
@Advanced
@Hidden
public class InAppFloatingKeyboard extends ToggleSetting {

    public InAppFloatingKeyboard() {
        super(R.drawable.ic_keyboard, R.string.label_in_app_floating_keyboard);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.description_in_app_floating_keyboard);
    }

    @Override
    public final Boolean isChanged() {
        // isBlank treats null, empty and whitespace-only values alike, all as off.
        return !StringUtils.isBlank(settings.inAppFloatingKeyboard);
    }

    @Override
    public boolean isAvailable() {
        return settings.keyboardAdjust == CloneSettings.KeyboardAdjust.NO_CHANGE;
    }

    @Override
    public void onActivate() {
        // Any non-blank value, not only "default", is cleared to null by the else branch.
        if (StringUtils.isBlank(settings.inAppFloatingKeyboard)) {
            settings.inAppFloatingKeyboard = "default";
        } else {
            settings.inAppFloatingKeyboard = null;
        }
        notifyChanged();
    }
}
