package helpers.preference;

import android.app.ActionBar;
import android.preference.PreferenceActivity;

/** A screen of android.preference preferences with the app's action bar. */
public class BasePreferenceActivity extends PreferenceActivity {
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
