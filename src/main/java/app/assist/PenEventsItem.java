/*
 * Dialog entry for actions tied to the stylus: detaching it, inserting it and pressing its button.
 * It is active when any of the three actions is not NONE, and unlike the headphone entry it has no
 * availability check against noBackgroundServices.
 */
package app.assist;

import app.cloner.settings.dialogs.PenEventsDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.cloner.core.settings.base.DialogItem;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;
import app.cloner.core.settings.base.Since;

@ListItem
@RootRequired
@Since("1.5.6")
public class PenEventsItem extends DialogItem {

    public PenEventsItem() {
        super(R.drawable.ic_mode_edit_black_24dp,
                R.string.pen_events_item_title
        );
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.pen_events_item_summary);
    }

    @Override
    public Boolean isActive() {
        // Each action is checked on its own, so setting any single one makes the row active.
        return settings.penDetachedEventAction != CloneSettings.StartExitAction.NONE
                || settings.penInsertedEventAction != CloneSettings.StartExitAction.NONE
                || settings.penButtonPressedEventAction != CloneSettings.StartExitAction.NONE;
    }

    @Override
    public void showDialog() {
        // The dialog receives the settings; refresh on dismiss picks up any change to the pen
        // actions.
        new PenEventsDialog(context, settings)
                .setOnDismissListener(di -> refresh())
                .show();
    }
}
