/*
 * Feature for a joystick-driven pointer that replaces the base click with a dialog for its
 * options, refreshing the row on dismissal.
 */
package app.settings.tv;

import app.cloner.settings.dialogs.JoystickPointerDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.4.14")
@Advanced
@Hidden
public class JoystickPointerSetting extends BaseFeature {

    public JoystickPointerSetting() {
        super(R.drawable.ic_cross_hair_black_24dp, R.string.joystick_pointer, R.string.joystick_pointer_summary, "joystickPointer");
    }

    @Override
    public void onClick() {
        // super.onClick() is not called here, so the dialog is the only path a click takes.
        new JoystickPointerDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
