/*
 * Declares the "back always finishes" feature as a BaseFeature with an icon, a title, a summary
 * and the key backAlwaysFinishes. Annotations mark it restricted, advanced and hidden, added in
 * 1.5.19.
 */
package app.settings.actions;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.19")
@Advanced
@Hidden
public class BackAlwaysFinishesItem extends BaseFeature {
	public BackAlwaysFinishesItem() {
		super(R.drawable.ic_arrow_left_circle_black_24dp, R.string.back_always_finishes, R.string.back_always_finishes_summary, "backAlwaysFinishes");
	}
}
