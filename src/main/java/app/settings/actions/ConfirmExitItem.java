/*
 * Declares the "confirm exit" feature keyed confirmExit, restricted, advanced and hidden, and
 * keeps it from being on together with "press back again to exit".
 */
package app.settings.actions;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

@Restricted
@Advanced
@Hidden
public class ConfirmExitItem extends BaseFeature {
	public ConfirmExitItem() {
		super(R.drawable.ic_arrow_back_black_24dp, R.string.confirm_exit, R.string.confirm_exit_summary, "confirmExit");
	}

	// Confirm exit and "press back again to exit" exclude each other
	@Override
	public void onToggled() {
		// Only switching it on clears the other setting; switching it off leaves that setting
		// unchanged.
		if (settings.confirmExit) {
			settings.pressBackAgainToExit = false;
		}
	}
}
