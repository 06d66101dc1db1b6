/*
 * Toggle-style setting that counts as active when at least one auto-press button entry is stored.
 * A click opens a dialog to edit that list, and the row refreshes once the dialog closes.
 */
package app.settings.system;

import app.cloner.settings.dialogs.AutoPressDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;

import java.util.List;

@Restricted
@Advanced
@Hidden
public class AutoPressSetting extends ToggleSetting {

    public AutoPressSetting() {
        super(R.drawable.ic_touch_app_black_24dp, R.string.auto_press);
    }

    @Override
    public Boolean isActive() {
        List<String> buttons = settings.autoPressButtons;
        // A null list and an empty list both read as inactive, so clearing every entry in the
        // dialog turns the setting off.
        return buttons != null && !buttons.isEmpty();
    }

    @Override
    public void onClick() {
        new AutoPressDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
