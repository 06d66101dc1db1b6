/*
 * The PreferenceManager and the preference screen are both created lazily, so findPreference and
 * getPreferenceScreen depend on an attached activity. onCreateView binds that screen to a new
 * ListView that carries android.R.id.list, so preferences added before then appear in it.
 */
package lib;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

/**
 * A fragment that shows a screen of android.preference preferences in a list, as the platform's
 * PreferenceFragment does: addPreferencesFromResource adds the preferences of an XML file to the
 * screen, findPreference looks one up by key.
 */
public class BasePreferenceFragment extends Fragment {
    private static final int FIRST_REQUEST_CODE = 100;

    private PreferenceManager preferenceManager;
    private PreferenceScreen preferenceScreen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        // getPreferenceScreen creates an empty screen here if no resource was added before.
        getPreferenceScreen().bind(list);
        return list;
    }

    private PreferenceManager getPreferenceManager() {
        if (preferenceManager == null) {
            preferenceManager = new PreferenceManager(getActivity(), FIRST_REQUEST_CODE);
        }
        return preferenceManager;
    }

    public PreferenceScreen getPreferenceScreen() {
        // Stays null while the fragment has no activity.
        if (preferenceScreen == null && getActivity() != null) {
            preferenceScreen = getPreferenceManager().createPreferenceScreen(getActivity());
        }
        return preferenceScreen;
    }

    public void addPreferencesFromResource(int preferencesResId) {
        // Inflates into the current screen, creating it first if needed, and keeps the result as
        // the screen.
        preferenceScreen = getPreferenceManager().inflateFromResource(getActivity(), preferencesResId, getPreferenceScreen());
    }

    public Preference findPreference(CharSequence key) {
        // Does not create a screen, so it returns null until one exists.
        return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
    }
}
