/*
 * Action entry for the display density scale. It counts as active whenever the scale differs from
 * 1.0, summarizes the scale as a percentage, and refreshes itself after DensityDialog is
 * dismissed.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.ActionFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.settings.dialogs.DensityDialog;

import com.appcloner.sni.R;

import java.util.Locale;

@Hidden
@Advanced
@SinceVersion("1.4.6")
@Restricted
public class DensityFeature extends ActionFeature {

	public DensityFeature() {
		super(R.drawable.ic_zoom_in_black_24dp, R.string.density_title);
	}

	@Override
	public CharSequence getSummary() {
		// Example: a scale of 1.25 becomes round(125.0) = 125, shown as "125%". Locale.ENGLISH
		// keeps the digits Western.
		return isActive() ? String.format(Locale.ENGLISH, "%d", Math.round(settings.densityDpiScale * 100)) + "%" : null;
	}

	@Override
	public Boolean isActive() {
		return settings.densityDpiScale != 1.0f;
	}

	@Override
	public void showDialog() {
		new DensityDialog(context, settings)
				.setOnDismissListener(d -> update()).show();
	}
}
