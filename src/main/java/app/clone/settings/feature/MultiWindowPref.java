/*
 * Settings item for the multiWindow flag, available only when the clone is neither floating nor
 * free-form, and forced to false on each availability check otherwise.
 */
package app.clone.settings.feature;

import com.appcloner.sni.R;

import app.lib.dialog.InfoDialog;

import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

@Hidden
public class MultiWindowPref extends BaseFeature {
    public MultiWindowPref() {
        super(R.drawable.ic_open_in_new_black_24dp, R.string.multi_window_run_multiple_clones_of_this_app_simultaneously,
                R.string.allows_to_run_multiple_clones_of_this_app_simultaneously_in_a_multi_window_mode_only_some_applications_and_some_devices_may_support_multi_windows_mode,
                "multiWindow");
    }

    @Override
    public boolean isAvailable() {
        if (!settings.floatingApp && !settings.freeFormWindow)
            return true;
        settings.multiWindow = false;
        return false;
    }

    @Override
    public void onClick() {
        // The base handling runs first and the flag is read afterwards, so the notice about apps
        // or ads failing in multi-window mode depends on the value it leaves behind; InfoDialog
        // gets the key multi_window_info and a do not show again label.
        super.onClick();
        if (settings.multiWindow) {
            new InfoDialog(context, "multi_window_info", R.string.do_not_show_again).
                    setTitle(R.string.multi_window_run_multiple_clones_of_this_app_simultaneously).
                    setMessage(R.string.not_all_applications_or_some_advertisements_may_fail_to_run_in_the_multi_window_mode_if_so_disable_this_mode).
                    setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
