/*
 * Offers a toggle for dismissable dialogs, edited in DismissableDialogsDialog, which receives the
 * settings object.
 */
package app.settings.actions;

import app.cloner.settings.dialogs.DismissableDialogsDialog;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;

@Restricted
@Advanced
@Hidden
public class DismissableDialogsItem extends ToggleSetting {
	public DismissableDialogsItem() {
		super(R.drawable.ic_cursor_pointer_black_24dp, R.string.dismissable_dialogs);
	}

	@Override
	public CharSequence getSummary() {
		return context.getString(R.string.dismissable_dialogs_summary);
	}

	@Override
	public Boolean isSet() {
		// Any non-null value counts as set.
		return settings.dismissableDialogs != null;
	}

	@Override
	public void onClick() {
		// The listener runs on every dismissal, so the summary and state refresh whichever way the
		// dialog closes.
		new DismissableDialogsDialog(context, settings)
				.setOnDismissListener(dialog -> notifyChanged())
				.show();
	}
}
