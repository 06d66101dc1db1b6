/*
 * Declares the "press back again to exit" feature keyed pressBackAgainToExit, restricted, advanced
 * and hidden, and keeps it from being on together with confirm exit.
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
public class PressBackAgainToExitItem extends BaseFeature {
	public PressBackAgainToExitItem() {
		super(R.drawable.ic_arrow_back_black_24dp, R.string.press_back_again_to_exit, R.string.press_back_again_to_exit_summary, "pressBackAgainToExit");
	}

	// "Press back again to exit" and confirm exit exclude each other
	@Override
	public void onToggled() {
		// Only switching it on clears confirmExit; switching it off leaves confirmExit as it is.
		if (settings.pressBackAgainToExit) {
			settings.confirmExit = false;
		}
	}
}
