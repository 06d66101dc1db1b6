/*
 * Settings-list entry that opens a dialog for adding extra launcher icons to the clone. It counts
 * as active when the addLauncherIcons collection on the shared settings holds at least one entry.
 */
package app.assist;

import app.cloner.settings.dialogs.AddLauncherIconsDialog;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.DialogItem;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.Since;

@ListItem
@Since("1.5.21")
public class AddLauncherIconsItem extends DialogItem {

    public AddLauncherIconsItem() {
        super(R.drawable.ic_plus_circle_outline_black_24dp,
                R.string.manage_launcher_icon_item_title);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.manage_launcher_icon_item_summary);
    }

    @Override
    public Boolean isActive() {
        // A null list and an empty list both count as inactive, so a cleared list needs no special
        // handling.
        return settings.addLauncherIcons != null
                && !settings.addLauncherIcons.isEmpty();
    }

    @Override
    public void showDialog() {
        // The dialog edits the settings directly, and refreshing on dismiss redraws this row so
        // its active state follows any change.
        new AddLauncherIconsDialog(context, settings, host)
                .setOnDismissListener(di -> refresh())
                .show();
    }
}
