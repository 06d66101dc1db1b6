/*
 * Each call goes to a platform transaction, unlike androidx, whose transactions run on its own
 * FragmentManager.
 */
package androidx.fragment.app;

/**
 * Stand-in for androidx's FragmentTransaction: a platform transaction on the androidx fragments'
 * platform hosts.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction base;

    FragmentTransaction(android.app.FragmentTransaction base) {
        this.base = base;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        base.add(containerViewId, fragment.platform());
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        base.add(containerViewId, fragment.platform(), tag);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        base.replace(containerViewId, fragment.platform(), tag);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        base.remove(fragment.platform());
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        base.show(fragment.platform());
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        base.hide(fragment.platform());
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        base.addToBackStack(name);
        return this;
    }

    /** The older androidx name of setReorderingAllowed. */
    public FragmentTransaction setAllowOptimization(boolean allow) {
        base.setReorderingAllowed(allow);
        return this;
    }

    public int commit() {
        return base.commit();
    }

    public int commitAllowingStateLoss() {
        return base.commitAllowingStateLoss();
    }
}
