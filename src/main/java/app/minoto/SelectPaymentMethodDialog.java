/*
 * Offers a single-choice list of payment methods. The labels (payment_method_names) and the values
 * (payment_method_values) are parallel arrays matched by index. A tap stores the chosen value
 * through FeatureManager.setPaymentMethod. Any value other than the store's then opens
 * PurchaseFragment's account dialog, seeded with the stored payment account.
 */
package app.minoto;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.appcloner.sni.R;

import java.util.Arrays;
import java.util.List;

import app.cloner.core.billing.FeatureManager;

/**
 * Chooses how to pay (R.array.payment_method_values). The store needs no account; the other
 * methods ask for the account that pays (AccessTokenPicker).
 */
class SelectPaymentMethodDialog {
    private final PurchaseFragment fragment;
    private final Context context;
    private final String paymentMethod;
    private final FeatureManager featureManager;
    private final FragmentActivity activity;

    SelectPaymentMethodDialog(PurchaseFragment fragment, Context context, String paymentMethod, FeatureManager featureManager, FragmentActivity activity) {
        this.fragment = fragment;
        this.context = context;
        this.paymentMethod = paymentMethod;
        this.featureManager = featureManager;
        this.activity = activity;
    }

    void show() {
        // A loading dialog still open on the fragment is dismissed and its reference cleared
        // before the list appears.
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
        // indexOf returns -1 for a method that is not in the values, null included, and -1 leaves
        // no item checked.
        final List<String> values = Arrays.asList(context.getResources().getStringArray(R.array.payment_method_values));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.payment_method)
                .setSingleChoiceItems(R.array.payment_method_names, values.indexOf(paymentMethod), (dialog, which) -> {
                    // The first tap closes the list; there is no confirm button.
                    dialog.dismiss();
                    String method = values.get(which);
                    featureManager.setPaymentMethod(method);
                    if (!"google_play_store".equals(method)) {
                        PurchaseFragment.showAccountDialogDelayed(fragment, featureManager.getPaymentAccount(), null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
