/*
 * Declares the floating back button feature keyed floatingBackButton, restricted, advanced and
 * hidden. A click opens FloatingBackDialog instead of the plain base behaviour.
 */
package app.settings.actions;

import app.cloner.settings.dialogs.FloatingBackDialog;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

@Restricted
@Advanced
@Hidden
public class FloatingBackButtonItem extends BaseFeature {
	public FloatingBackButtonItem() {
		// The summary argument is 0, so no summary resource is given.
		super(R.drawable.ic_back_circle_filled_black_24dp, R.string.floating_back_button, 0, "floatingBackButton");
	}

	@Override
	public void onClick() {
		// notifyChanged on dismissal refreshes the item however the dialog is closed.
		new FloatingBackDialog(context, settings)
				.setOnDismissListener(dialog -> notifyChanged())
				.show();
	}
}
