/*
 * Boolean toggle bound to the disableAppDefaults setting, whose summary joins two strings with a
 * space.
 */
package app.assist;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.BooleanItem;
import app.cloner.core.settings.base.ListItem;

@ListItem
public class DisableAppDefaultsItem extends BooleanItem {

    public DisableAppDefaultsItem() {
        super(R.drawable.ic_link_black_24dp,
                R.string.disable_app_defaults_title,
                R.string.disable_app_defaults_summary,
                "disableAppDefaults");
    }

    /**
     * Overrides the summary given to the constructor so that the second sentence is appended to
     * the first.
     */
    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.disable_app_defaults_summary)
                + " " + context.getString(R.string.disable_app_defaults_summary_2);
    }
}
