package app.settings.tv;

import app.cloner.settings.dialogs.JoystickPointerDialog;
import app.main.core.settings.framework.Advanced;
import app.main.core.settings.framework.BaseFeature;
import app.main.core.settings.framework.Hidden;
import app.main.core.settings.framework.Restricted;
import app.main.core.settings.framework.SinceVersion;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.4.14")
@Advanced
@Hidden
public class JoystickPointerSetting extends BaseFeature {

    public JoystickPointerSetting() {
        super(R.drawable.ic_cross_hair_black_24dp, 2131886800, 2131886799, "joystickPointer");
    }

    /**
     * Clicking opens a dialog instead of toggling. The row refreshes on dismiss so it shows
     * whatever the dialog changed in settings.
     */
    @Override
    public void onClick() {
        new JoystickPointerDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
