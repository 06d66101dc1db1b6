/*
 * Every call goes to the platform FragmentManager, unlike the androidx one, which tracks its
 * fragments itself.
 */
package androidx.fragment.app;

/**
 * Stand-in for androidx's FragmentManager: the platform FragmentManager, given androidx
 * fragments and handing them back.
 */
public class FragmentManager {
    private final android.app.FragmentManager base;

    FragmentManager(android.app.FragmentManager base) {
        this.base = base;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(base.beginTransaction());
    }

    public boolean executePendingTransactions() {
        return base.executePendingTransactions();
    }

    public Fragment findFragmentById(int id) {
        return Fragment.of(base.findFragmentById(id));
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(base.findFragmentByTag(tag));
    }

    public int getBackStackEntryCount() {
        return base.getBackStackEntryCount();
    }

    public void popBackStack() {
        base.popBackStack();
    }
}
