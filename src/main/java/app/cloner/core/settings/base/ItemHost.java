package app.cloner.core.settings.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ralralor.appcloner.CloneSettings;

/** What a setting item sees of the screen that shows it. */
public interface ItemHost {
    /** The package of the app whose clone is being set up. */
    String getPackageName();

    CloneSettings getCloneSettings();

    Context getContext();

    Fragment getFragment();

    /** An item changed the settings: they are stored and every row is redrawn. */
    void onItemChanged(ToggleSetting item);
}
