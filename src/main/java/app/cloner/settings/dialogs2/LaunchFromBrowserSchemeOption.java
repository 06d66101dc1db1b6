/*
 * Hidden toggle row for a browser launch scheme. Its active state comes from whether settings hold
 * a non-blank scheme. Clicking opens LaunchFromBrowserSchemeDialog, which is given the shared
 * settings and host to edit. The row refreshes whenever that dialog is dismissed.
 */
package app.cloner.settings.dialogs2;

import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.core.settings.dialogs.LaunchFromBrowserSchemeDialog;

import com.appcloner.sni.R;

import org.apache.commons.lang3.StringUtils;

@SinceVersion("1.5.14")
@Hidden
public class LaunchFromBrowserSchemeOption extends ToggleSetting {

    public LaunchFromBrowserSchemeOption() {
        super(R.drawable.ic_open_in_browser_black_24dp, R.string.launch_from_browser_scheme);
    }

    @Override
    public Boolean isActive() {
        // Null, empty and whitespace-only schemes all count as unset, so any of them shows the row
        // as inactive.
        return !StringUtils.isBlank(settings.launchFromBrowserScheme);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.launch_from_browser_scheme_info);
    }

    @Override
    public void onClick() {
        new LaunchFromBrowserSchemeDialog(context, host, settings)
                .setOnDismissListener(di -> refresh())
                .show();
    }
}
