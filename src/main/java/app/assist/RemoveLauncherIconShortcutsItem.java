/*
 * Boolean toggle for removeLauncherIconShortcuts, unavailable while removeLauncherIcon is on.
 * Turning it on requires API 26 (O) or later. Older devices get a requires-API message and never
 * reach the toggle, while newer ones see an explanation dialog before the base toggle runs.
 */
package app.assist;

import app.ui.dialogs.DialogHelper;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.BooleanItem;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;

@ListItem
@RootRequired
public class RemoveLauncherIconShortcutsItem extends BooleanItem {

    public RemoveLauncherIconShortcutsItem() {
        super(R.drawable.ic_arrow_down_drop_circle_outline_black_24dp,
                R.string.cloner_hide_launcher_icon_shortcuts_title,
                0,
                "removeLauncherIconShortcuts");
    }

    @Override
    public boolean isAvailable() {
        return !settings.removeLauncherIcon;
    }

    @Override
    public void showDialog() {
        // Only switching on is gated; when the option is already on, control goes straight to the
        // base toggle, so it can be turned off on any version.
        if (!settings.removeLauncherIconShortcuts) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                DialogHelper.showMessage(new AlertDialog.Builder(context)
                        .setTitle(R.string.cloner_hide_launcher_icon_shortcuts_title),
                        context.getString(R.string.cloner_requires_api_level, "7.0"),
                        android.R.string.ok, null);
                return;
            }
            // This dialog shows the summary text and does not block, so the base toggle below runs
            // without waiting for OK.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.cloner_hide_launcher_icon_shortcuts_title)
                    .setMessage(R.string.cloner_hide_launcher_icon_shortcuts_summary)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
        super.showDialog();
    }
}
