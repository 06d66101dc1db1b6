package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for androidx's FragmentActivity: a platform Activity that hosts android.app fragments
 * and hands out its manager under the androidx name.
 */
public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
