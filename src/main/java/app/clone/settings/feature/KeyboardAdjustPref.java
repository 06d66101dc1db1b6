/*
 * List setting for keyboardAdjust whose choices are the CloneSettings.KeyboardAdjust constants,
 * labelled by the keyboardAdjust_entries array, with a fixed description as summary.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseListPreference;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import org.apache.commons.lang3.StringUtils;

@SinceVersion("1.5.24")
@Advanced
@Hidden
public class KeyboardAdjustPref extends BaseListPreference {
    public KeyboardAdjustPref() {
        super(R.drawable.ic_keyboard, R.string.window_soft_input_mode, "keyboardAdjust",
                CloneSettings.KeyboardAdjust.values(), R.array.keyboardAdjust_entries);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.defines_how_the_screen_content_shall_be_resized_or_moved_when_a_keyboard_appears);
    }

    @Override
    public boolean isAvailable() {
        // StringUtils.isBlank is true for null, empty and whitespace-only text, so any other
        // in-app floating keyboard value hides this entry.
        return StringUtils.isBlank(settings.inAppFloatingKeyboard);
    }
}
