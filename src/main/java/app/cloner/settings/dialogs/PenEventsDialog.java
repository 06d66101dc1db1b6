package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** The actions run when the pen is detached, inserted or its button pressed. */
public class PenEventsDialog extends FieldsDialog {
    public PenEventsDialog(Context context, CloneSettings settings) {
        super(context, settings, R.string.pen_events_item_title,
                new int[]{R.string.pen_detached_event, R.string.pen_inserted_event, R.string.pen_button_pressed_event},
                "penDetachedEventAction", "penInsertedEventAction", "penButtonPressedEventAction");
    }
}
