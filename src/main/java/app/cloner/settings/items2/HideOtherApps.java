/*
 * Edits settings.hideOtherApps through an app-list dialog; the entry counts as changed whenever
 * that collection holds at least one app.
 */
package app.cloner.settings.items2;

import app.minoto.SaveShareFragment;
import app.clone.dialog.AppListDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;

@Advanced
@Hidden
public class HideOtherApps extends ToggleSetting {

    public HideOtherApps() {
        super(R.drawable.ic_eye_off, R.string.label_hide_other_apps);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.description_hide_other_apps);
    }

    @Override
    public Boolean isChanged() {
        // An empty collection means off; there is no separate flag to clear.
        return !settings.hideOtherApps.isEmpty();
    }

    @Override
    public void onActivate() {
        // The dialog is handed settings.hideOtherApps and the shared show-system-apps choice, and
        // dismissal calls refresh() rather than notifyChanged().
        new AppListDialog(context, settings.hideOtherApps, SaveShareFragment.getShowSystemApps()) {}
                .setTitle(R.string.label_hide_other_apps)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
