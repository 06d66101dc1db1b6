package app.minoto;

import androidx.fragment.app.FragmentActivity;

import app.cloner.core.billing.FeatureManager;

/** Runs after the purchase page has resumed: it re-reads the purchase state, which rebuilds the page. */
class ResumeTask implements Runnable {
    private final PurchaseFragment fragment;

    ResumeTask(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            FeatureManager.getInstance(activity).refresh(false, null);
        }
    }
}
