/*
 * Feature that opens GpsJoystickDialog on the shared settings, offered only once a spoofed
 * location exists.
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.settings.dialogs.GpsJoystickDialog;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.30")
@Advanced
@Hidden
public class GpsJoystick extends BaseFeature {

    public GpsJoystick() {
        super(R.drawable.ic_gamepad_circle_right_black, R.string.label_gps_joystick, 0, "gpsJoystick");
    }

    @Override
    public boolean isAvailable() {
        // Both coordinates are required, so a latitude without a longitude, or the reverse, still
        // hides the entry.
        return settings.spoofLocationLatitude != null && settings.spoofLocationLongitude != null;
    }

    @Override
    public void onActivate() {
        // Every dismissal of the dialog triggers notifyChanged, so the row shows the settings the
        // dialog left.
        new GpsJoystickDialog(context, settings)
                .setOnDismissListener(dialog -> notifyChanged())
                .show();
    }
}
