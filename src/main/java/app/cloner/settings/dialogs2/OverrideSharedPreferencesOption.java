/*
 * Hidden, restricted, advanced toggle row for a map of shared-preference overrides. The row is
 * active when the map in settings is non-empty. Clicking opens OverrideSharedPreferencesDialog
 * seeded with the current map. OK replaces the map in settings with the dialog's result, and any
 * dismissal refreshes the row.
 */
package app.cloner.settings.dialogs2;

import app.cloner.core.dialog.OverrideSharedPreferencesDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

import android.view.Gravity;
import android.widget.Toast;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import java.util.Map;

@Restricted
@Advanced
@Hidden
public class OverrideSharedPreferencesOption extends ToggleSetting {

    public OverrideSharedPreferencesOption() {
        super(R.drawable.ic_playlist_edit_black_24dp, R.string.override_shared_preferences);
    }

    @Override
    public Boolean isActive() {
        return !settings.overrideSharedPreferences.isEmpty();
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.override_shared_preferences_info);
    }

    @Override
    public void onClick() {
        // The unlock requirement applies only when no overrides exist yet, so a locked host can
        // still open and edit an existing map. A DetailFragmentState host is required for the
        // cast.
        if (!isActive() && !((MyDetailFragment.DetailFragmentState) host).isUnlocked()) {
            Toast toast = Toast.makeText(context, R.string.unlock_warning, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        Map<String, String> preferences = settings.overrideSharedPreferences;
        OverrideSharedPreferencesDialog dialog = new OverrideSharedPreferencesDialog(context, preferences);
        // Cancel leaves settings untouched. OK swaps in dialog.getPreferences(), and the dismiss
        // listener refreshes the row after either button.
        dialog
                .setTitle(R.string.override_shared_preferences)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (di, which) -> settings.overrideSharedPreferences = dialog.getPreferences())
                .setOnDismissListener(di -> refresh())
                .show();
    }
}
