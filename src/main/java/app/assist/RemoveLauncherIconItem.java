/*
 * Boolean toggle for removeLauncherIcon that shows a help dialog after the base toggle whenever
 * the option is on.
 */
package app.assist;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.BooleanItem;
import app.cloner.core.settings.base.ListItem;

import app.lib.dialog.InfoDialog;

@ListItem
public class RemoveLauncherIconItem extends BooleanItem {

    public RemoveLauncherIconItem() {
        super(R.drawable.ic_apps_black_24dp,
                R.string.manage_launcher_icon_hide_launcher_icon_title,
                R.string.manage_launcher_icon_hide_launcher_icon_summary,
                "removeLauncherIcon");
    }

    @Override
    public void showDialog() {
        // The check below reads removeLauncherIcon after the base showDialog returns; when the
        // option is off, no help is shown.
        super.showDialog();

        if (settings.removeLauncherIcon) {
            // The help message joins two strings with a blank line between them.
            new InfoDialog(context, "launcher_icon_info", R.string.general_help)
                    .setTitle(R.string.manage_launcher_icon_hide_launcher_icon_title)
                    .setMessage(context.getString(R.string.manage_launcher_icon_uninstall_original_app)
                            + "\n\n"
                            + context.getString(R.string.manage_launcher_icon_hide_launcher_icon_info))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
