package androidx.appcompat.app;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for androidx's AppCompatActivity: a FragmentActivity whose action bar is the platform's
 * and whose night mode follows its AppCompatDelegate.
 */
public class AppCompatActivity extends FragmentActivity {
    private final AppCompatDelegate delegate = new AppCompatDelegate(this);

    public AppCompatDelegate getDelegate() {
        return delegate;
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    @Override
    protected void attachBaseContext(Context base) {
        Configuration night = delegate.nightConfiguration(base.getResources().getConfiguration());
        super.attachBaseContext(night == null ? base : base.createConfigurationContext(night));
    }
}
