/*
 * Boolean toggle for persistentApp whose tap opens a PersistentAppDialog instead of the base
 * toggle.
 */
package app.assist;

import app.cloner.settings.dialogs.PersistentAppDialog;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.BooleanItem;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;
import app.cloner.core.settings.base.Since;

@ListItem
@RootRequired
@Since("1.5.30")
public class PersistentAppItem extends BooleanItem {

    public PersistentAppItem() {
        super(R.drawable.ic_low_priority_black_24dp,
                R.string.cloner_persistent_app_title,
                R.string.cloner_persistent_app_summary,
                "persistentApp");
    }

    @Override
    public boolean isAvailable() {
        // Offered only while disableAccessibilityServices, noBackgroundServices and noKill are all
        // false. NoBackgroundServicesItem likewise hides itself while persistentApp is on.
        return !settings.disableAccessibilityServices
                && !settings.noBackgroundServices
                && !settings.noKill;
    }

    /**
     * The base showDialog is not called, so the setting changes only through the dialog, and
     * refresh on dismiss redraws the row.
     */
    @Override
    public void showDialog() {
        new PersistentAppDialog(context, settings)
                .setOnDismissListener(di -> refresh())
                .show();
    }
}
