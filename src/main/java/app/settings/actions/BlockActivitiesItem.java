/*
 * Offers a toggle for blocking a list of activities, edited in BlockActivitiesDialog. The item
 * counts as set while that list holds any names.
 */
package app.settings.actions;

import app.cloner.settings.dialogs.BlockActivitiesDialog;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;

import java.util.List;

@Restricted
@Advanced
@Hidden
public class BlockActivitiesItem extends ToggleSetting {
	public BlockActivitiesItem() {
		super(R.drawable.ic_page_next_black_24dp, R.string.block_activities);
	}

	@Override
	public CharSequence getSummary() {
		return context.getString(R.string.block_activities_summary);
	}

	@Override
	public Boolean isSet() {
		List<String> activities = settings.blockActivitiesNames;
		// A null list and an empty list both count as unset.
		return activities != null && !activities.isEmpty();
	}

	@Override
	public void onClick() {
		// notifyChanged runs on any dismissal, so the item refreshes however the dialog is closed.
		new BlockActivitiesDialog(context, settings)
				.setOnDismissListener(dialog -> notifyChanged())
				.show();
	}
}
