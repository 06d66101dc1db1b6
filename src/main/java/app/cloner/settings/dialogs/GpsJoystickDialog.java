package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Switches the joystick that moves the spoofed location; OK stores, Cancel leaves it. */
public class GpsJoystickDialog extends FieldsDialog {
    public GpsJoystickDialog(Context context, CloneSettings settings) {
        super(context, settings, R.string.label_gps_joystick,
                new int[]{R.string.gps_joystick_option}, "gpsJoystick");
        setMessage(R.string.gps_joystick_message);
    }
}
