package app.cloner.settings.dialogs;

import android.content.Context;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.lib.ViewUtils;

/** Explains the joystick pointer and turns it on or off (joystickPointer). OK stores it. */
public class JoystickPointerDialog extends AlertDialog.Builder {

    public JoystickPointerDialog(Context context, CloneSettings settings) {
        super(context);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setId(android.R.id.checkbox);
        checkBox.setText(R.string.joystick_pointer);
        checkBox.setChecked(settings.joystickPointer);
        ViewUtils.setPaddingDp(checkBox, 16);
        setTitle(R.string.joystick_pointer);
        setMessage(R.string.joystick_pointer_summary);
        setView(checkBox);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> settings.joystickPointer = checkBox.isChecked());
    }
}
