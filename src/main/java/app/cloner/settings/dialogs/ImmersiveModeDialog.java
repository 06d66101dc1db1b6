/*
 * Offers three radio buttons built by addChoice and checks the one that matches immersiveMode and
 * preventImmersiveMode. On OK, each flag is set from its own button.
 */
package app.cloner.settings.dialogs;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/**
 * Chooses between no change, immersive (full screen) mode and preventing immersive mode; the two
 * flags are never both on. OK stores the choice; Cancel leaves the settings as they were.
 */
public class ImmersiveModeDialog extends AlertDialog.Builder {
    public ImmersiveModeDialog(Context context, CloneSettings settings) {
        super(context);
        RadioGroup group = new RadioGroup(context);
        RadioButton noChange = addChoice(group, R.string.no_change);
        RadioButton immersive = addChoice(group, R.string.immersive_mode);
        RadioButton prevent = addChoice(group, R.string.prevent_immersive_mode);
        // immersiveMode wins when both flags are stored on, and OK then clears
        // preventImmersiveMode.
        group.check((settings.immersiveMode ? immersive : settings.preventImmersiveMode ? prevent : noChange).getId());
        setTitle(R.string.immersive_mode_fullscreen_mode);
        setView(group);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // Choosing No change leaves both of these buttons unchecked, so both flags become
            // false.
            settings.immersiveMode = immersive.isChecked();
            settings.preventImmersiveMode = prevent.isChecked();
        });
    }

    /**
     * Also used by ScreenLockDialog.
     */
    static RadioButton addChoice(RadioGroup group, CharSequence text) {
        RadioButton button = new RadioButton(group.getContext());
        // A unique id lets RadioGroup.check select the button and keeps the group's choices
        // exclusive.
        button.setId(android.view.View.generateViewId());
        button.setText(text);
        group.addView(button);
        return button;
    }

    /**
     * Resolves the string resource with the group's context before adding the button.
     */
    private static RadioButton addChoice(RadioGroup group, int textId) {
        return addChoice(group, group.getContext().getText(textId));
    }
}
