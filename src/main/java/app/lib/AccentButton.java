package app.lib;

import android.content.Context;
import android.widget.Button;

/** A flat button whose text has the given colour, the way dialogs show their actions. */
public class AccentButton extends Button {
    public AccentButton(Context context, int colorResId) {
        super(context);
        setTextColor(context.getColor(colorResId));
        setAllCaps(true);
        EditTextStyler.setSelectableBackground(this, false);
    }
}
