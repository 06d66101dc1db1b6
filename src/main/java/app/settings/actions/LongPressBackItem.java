/*
 * Declares the action setting for a long press of the back key, stored under longPressBackAction
 * with its parameter in longPressBackActionParam; restricted, advanced, hidden, added in 1.5.19.
 */
package app.settings.actions;

import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ActionSetting;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.19")
@Advanced
@Hidden
public class LongPressBackItem extends ActionSetting {
	public LongPressBackItem() {
		super(R.drawable.ic_arrow_back_black_24dp, R.string.long_press_back_action, "longPressBackAction", "longPressBackActionParam");
	}
}
