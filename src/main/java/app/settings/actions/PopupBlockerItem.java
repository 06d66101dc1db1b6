/*
 * Declares the popup blocker feature keyed popupBlocker, with title and summary, marked
 * restricted, advanced and hidden and added in 1.5.32.
 */
package app.settings.actions;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.32")
@Advanced
@Hidden
public class PopupBlockerItem extends BaseFeature {
	public PopupBlockerItem() {
		super(R.drawable.ic_block_helper_black, R.string.popup_blocker, R.string.popup_blocker_summary, "popupBlocker");
	}
}
