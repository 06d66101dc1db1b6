package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Explains the joystick pointer and turns it on or off (joystickPointer). OK stores it. */
public class JoystickPointerDialog extends FieldsDialog {
    public JoystickPointerDialog(Context context, CloneSettings settings) {
        super(context, settings, R.string.joystick_pointer, new int[]{R.string.joystick_pointer}, "joystickPointer");
        setMessage(R.string.joystick_pointer_summary);
    }
}
