/*
 * Declares a feature entry marked experimental, with no overrides. Everything beyond its icon,
 * label, description resource and key "disableLogcatLogging" is inherited from BaseFeature.
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.ExperimentalMarker;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;

import com.appcloner.sni.R;

@Restricted
@ExperimentalMarker
@Advanced
@Hidden
public class DisableLogcatLogging extends BaseFeature {

    public DisableLogcatLogging() {
        super(R.drawable.ic_format_list_bulleted_black_24dp, R.string.label_disable_logcat_logging, R.string.description_disable_logcat_logging, "disableLogcatLogging");
    }
}
