/*
 * Choice entry bound to the autoStart setting, offering the AutoStart enum values with labels from
 * a string array. Picking ENABLE also pops up a help dialog, and NO_CHANGE gets its own summary
 * text instead of the inherited one.
 */
package app.assist;

import android.content.DialogInterface;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.cloner.core.settings.base.ChoiceItem;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;

import app.lib.dialog.InfoDialog;

@ListItem
@RootRequired
public class AutoStartItem extends ChoiceItem {

    public AutoStartItem() {
        super(R.drawable.ic_power_settings_new_black_24dp, R.string.settings_dialog_auto_start,
                "autoStart", CloneSettings.AutoStart.values(), R.array.auto_start_options);
    }

    @Override
    public boolean onValueSelected(Object choice, DialogInterface dialogInterface) {
        // Only ENABLE triggers the help dialog; every other choice is accepted silently.
        if (choice == CloneSettings.AutoStart.ENABLE) {
            new InfoDialog(context, "auto_start_info", R.string.general_help)
                    .setTitle(R.string.settings_dialog_auto_start)
                    .setMessage(R.string.auto_start_info)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        // Returning true accepts every selection, including ENABLE once its help dialog is shown.
        return true;
    }

    @Override
    public CharSequence getSummary() {
        // NO_CHANGE gets a dedicated string; every other value falls back to the base class
        // summary.
        if (settings.autoStart == CloneSettings.AutoStart.NO_CHANGE) {
            return context.getString(R.string.auto_start_no_change);
        } else {
            return super.getSummary();
        }
    }
}
