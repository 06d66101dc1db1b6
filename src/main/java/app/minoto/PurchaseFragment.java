/*
 * Builds a preference screen where the user picks a payment method, sees each purchasable option
 * with its price or purchase time, and starts purchases or account setup. updatePreferences
 * rebuilds the whole screen from the XML resource on every call, reading the current method,
 * account and purchase state from FeatureManager. It runs at view creation, on each
 * PURCHASABLE_ITEM_CHANGED local broadcast and after credentials are saved. The account flow spans
 * calls: pickAccount launches a chooser with request code 1 and stores pendingAccountName, and
 * onActivityResult pairs that name with the returned extra and passes both to saveCredentials.
 */
package app.minoto;

import app.cloner.core.helpers.AndroidUtils;
import app.cloner.core.billing.TestPurchaseManager;
import app.cloner.core.billing.FeatureManager;
import app.upgrade.base.DonationItem;
import app.upgrade.base.PremiumPurchaseOption;
import app.ui.dialogs.DialogHelper;
import app.ui.preference.ItemPreference;
import app.upgrade.options.UnlockFullVersionOption;
import app.common.Logger;
import lib.AlertDialogUtils;
import lib.BasePreferenceFragment;
import app.lib.EditTextStyler;
import app.lib.LoadingDialog;
import helpers.PreferenceUtils;
import app.lib.SettingsHelper;
import app.lib.ToastUtils;
import app.lib.ViewUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appcloner.sni.R;
import com.ralralor.appcloner.Config;
import com.ralralor.appcloner.activity.MainActivity;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import util.OnViewBoundListenerPreference;

public class PurchaseFragment extends BasePreferenceFragment {
    public static final String TAG = PurchaseFragment.class.getSimpleName();

    /**
     * The radio fields are reassigned each time the payment-method preference view is bound, and
     * stay null until the first bind.
     */
    public RadioButton googlePlayRadio;
    public RadioButton creditCardRadio;
    public RadioButton bitcoinRadio;
    public RadioButton bitcoinCashRadio;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Created on each payment-method click, replacing and dismissing any earlier dialog;
     * setHasOptionsMenu(false) dismisses it and clears the field.
     */
    public LoadingDialog loadingDialog;
    /**
     * Written by pickAccount only after the chooser launches, and read back in onActivityResult to
     * pair with the returned value.
     */
    public String pendingAccountName;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * ResumeTask and the delayed account dialog are posted through it.
     */
    public final Handler handler = new Handler();

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so broadcasts trigger a full
     * rebuild only while a view exists; failures are logged so they never escape onReceive.
     */
    public final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug(TAG, "onReceive; intent: " + intent);
            try {
                updatePreferences();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one pickAccount uses; a cancelled chooser is ignored. The
        // "authAccount" extra is passed as the token, and saveCredentials drops the pair if either
        // value is blank.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String accessToken = data.getStringExtra("authAccount");
            String account = pendingAccountName;
            saveCredentials(account, accessToken);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // On first creation refreshLayout is still null, so updatePreferences skips its
        // pull-to-refresh enable step here and applies it on the next rebuild.
        updatePreferences();

        final FragmentActivity activity = getActivity();

        try {
            // Paired with the unregister call in onDestroyView; a registration failure is logged
            // and the screen still works without live updates.
            LocalBroadcastManager.getInstance(activity).registerReceiver(purchaseReceiver, new IntentFilter("com.ralralor.appcloner.action.PURCHASABLE_ITEM_CHANGED"));
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        // The fragment returns this layout, wrapping the preference list, as its root view.
        refreshLayout = new SwipeRefreshLayout(activity);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
        refreshLayout.addView(view);
        refreshLayout.setOnRefreshListener(() -> {
            try {
                // The completion callback stops the refresh spinner once FeatureManager finishes.
                FeatureManager.getInstance(activity).refresh(true, () -> refreshLayout.setRefreshing(false));
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        });

        return refreshLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseReceiver);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting runs ResumeTask after onResume has returned rather than inside it.
        handler.post(new ResumeTask(this));
    }

    /**
     * With hasMenu true it may show the test-purchase notice and re-applies the checked payment
     * radio; with false it dismisses any loading dialog. Errors on either path are logged, not
     * thrown.
     */
    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        super.setHasOptionsMenu(hasMenu);

        try {
            if (hasMenu) {
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                FeatureManager featureManager = FeatureManager.getInstance(activity);
                if (featureManager instanceof TestPurchaseManager && ((TestPurchaseManager) featureManager).showNotice) {
                    DialogHelper.showSnackbarWithAction(activity, R.string.test_purchases_enabled_message, android.R.string.ok,
                            () -> SettingsHelper.open(activity, TestPurchaseManager.SETTINGS_KEY));
                }
                try {
                    // re-check the selected radio button
                    if (googlePlayRadio != null && googlePlayRadio.isChecked()) {
                        googlePlayRadio.setChecked(false);
                        googlePlayRadio.setChecked(true);
                    }
                    if (creditCardRadio != null && creditCardRadio.isChecked()) {
                        creditCardRadio.setChecked(false);
                        creditCardRadio.setChecked(true);
                    }
                    if (bitcoinRadio != null && bitcoinRadio.isChecked()) {
                        bitcoinRadio.setChecked(false);
                        bitcoinRadio.setChecked(true);
                    }
                    if (bitcoinCashRadio != null && bitcoinCashRadio.isChecked()) {
                        bitcoinCashRadio.setChecked(false);
                        bitcoinCashRadio.setChecked(true);
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            } else {
                // Clearing the field lets the next payment-method click create a fresh dialog.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Does nothing unless the fragment is added. It clears and re-inflates the screen, then wires
     * the payment method, the info entry, pull-to-refresh, the donation text and one entry per
     * purchase option, so repeated calls never leave duplicates.
     */
    @SuppressWarnings("ConstantConditions")
    public final void updatePreferences() {
        Logger.debug(TAG, "updatePreferences; ");
        if (!isAdded()) {
            return;
        }
        PreferenceGroup preferenceScreen = getPreferenceScreen();
        if (preferenceScreen != null) {
            // Removing everything first keeps the re-inflation below from stacking a second copy
            // of every preference.
            preferenceScreen.removeAll();
        }
        addPreferencesFromResource(R.xml.r);

        final Context context = getContext();
        final FeatureManager featureManager = FeatureManager.getInstance(context);

        // Captured once per rebuild. The bind and click listeners below close over it, so they
        // keep showing this value until the next rebuild.
        final String paymentMethod = featureManager.getPaymentMethod();

        OnViewBoundListenerPreference paymentMethodPreference = (OnViewBoundListenerPreference) findPreference("payment_method");
        // Runs each time the preference's view is bound. It aligns the icon to the top, hides the
        // summary and inflates the payment-method layout next to the title.
        paymentMethodPreference.setOnViewBoundListener(view -> {
            ImageView imageView = view.findViewById(android.R.id.icon);
            ViewUtils.setTopMargin(imageView, 4.0F);
            ViewGroup.LayoutParams lp = ((ViewGroup) imageView.getParent()).getLayoutParams();
            if (lp instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lp).gravity = Gravity.TOP;
            }

            TextView textView = view.findViewById(android.R.id.title);
            ViewGroup viewGroup = (ViewGroup) textView.getParent();
            EditTextStyler.hide(viewGroup.findViewById(R.id.summary));

            // With attachToRoot true, inflate returns viewGroup itself, so the lookups below
            // search the whole title container.
            View payView = LayoutInflater.from(context).inflate(2131558576, viewGroup, true);
            googlePlayRadio = payView.findViewById(2131362084);
            creditCardRadio = payView.findViewById(2131362085);
            bitcoinRadio = payView.findViewById(2131362082);
            bitcoinCashRadio = payView.findViewById(2131362083);
            // At most one button is checked. If the method is null or matches none of the four
            // strings, all four start unchecked.
            googlePlayRadio.setChecked("google_play_store".equals(paymentMethod));
            creditCardRadio.setChecked("credit_card".equals(paymentMethod));
            bitcoinRadio.setChecked("bitcoin".equals(paymentMethod));
            bitcoinCashRadio.setChecked("bitcoin_cash".equals(paymentMethod));

            String paymentAccount = featureManager.getPaymentAccount();
            // The account text appears only under the credit card, bitcoin or bitcoin_cash
            // buttons. A blank account, or the google_play_store method, leaves every summary view
            // untouched.
            if (!StringUtils.isBlank(paymentAccount)) {
                if ("credit_card".equals(paymentMethod)) {
                    final TextView creditRadioSummary = payView.findViewById(R.id.credit_card_summary);
                    creditRadioSummary.setText(paymentAccount);
                    creditRadioSummary.setVisibility(View.VISIBLE);
                } else if ("bitcoin".equals(paymentMethod)) {
                    final TextView bitcoinRadioSummary = payView.findViewById(R.id.bitcoin_summary);
                    bitcoinRadioSummary.setText(paymentAccount);
                    bitcoinRadioSummary.setVisibility(View.VISIBLE);
                } else if ("bitcoin_cash".equals(paymentMethod)) {
                    final TextView bitcoinCashRadioSummary = payView.findViewById(R.id.bitcoin_cash_summary);
                    bitcoinCashRadioSummary.setText(paymentAccount);
                    bitcoinCashRadioSummary.setVisibility(View.VISIBLE);
                }
            }
            try {
                // Only a positive discount changes the label. The credit-card text is followed by
                // " (", the off_pattern string formatted with that value, and ")".
                if (Config.CURRENT.discountPayPal > 0) {
                    creditCardRadio.setText(context.getString(R.string.credit_card) +
                            " (" + context.getString(R.string.off_pattern, Config.CURRENT.discountPayPal) + ")");
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        });
        // Any earlier loading dialog is dismissed and a new one created before
        // SelectPaymentMethodDialog opens; returning true marks the click handled.
        paymentMethodPreference.setOnPreferenceClickListener(preference -> {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return true;
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(activity);
            new SelectPaymentMethodDialog(this, context, paymentMethod, featureManager, activity).show();

            return true;
        });

        try {
            PreferenceCategory sponsorCategory = (PreferenceCategory) findPreference("category_premium");
            Preference accountPreference = sponsorCategory.findPreference("premium_info");
            // The info entry stays only while the method is google_play_store and the full version
            // is not purchased; otherwise it is removed from the category.
            if ("google_play_store".equals(paymentMethod) && !featureManager.isPurchased(UnlockFullVersionOption.class, false)) {
                accountPreference.setSummary(R.string.purchase_info_title);
                accountPreference.setOnPreferenceClickListener(preference -> {
                    final FragmentActivity activity = getActivity();
                    if (activity != null) {
                        CharSequence message;
                        // Three message strings, the last two formatted with the app name, are
                        // joined by blank lines.
                        message = TextUtils.concat(getString(R.string.purchase_info_message_1), "\n\n",
                                getString(R.string.purchase_info_message_2, getString(com.wang.avi.R.string.app_name)), "\n\n",
                                getString(R.string.purchase_info_message_3, getString(com.wang.avi.R.string.app_name)));
                        AlertDialogUtils.applyStyle(new AlertDialog.Builder(activity)
                                .setTitle(R.string.purchase_info_title)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, null)
                                .show());
                    }

                    return true;
                });
            } else {
                PreferenceUtils.removePreference(sponsorCategory, accountPreference);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        try {
            if (refreshLayout != null) {
                // Pull-to-refresh is enabled only for the bitcoin and bitcoin_cash methods and
                // disabled for every other value, null included.
                if ("bitcoin".equals(paymentMethod) || "bitcoin_cash".equals(paymentMethod)) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        PreferenceCategory premiumCategory = (PreferenceCategory) findPreference("category_premium");
        PreferenceCategory addonsCategory = (PreferenceCategory) findPreference("category_add_ons");
        PreferenceCategory donationsCategory = (PreferenceCategory) findPreference("category_donations");

        // donations section
        Preference donationPreference = donationsCategory.findPreference("donations_message");
        // The summary joins three paragraphs with blank lines, then appends the purchase-info
        // string after a single space.
        String appMessage = getString(R.string.donations_message_3, getString(com.wang.avi.R.string.app_name));
        donationPreference.setSummary(getString(R.string.donations_message_1) + "\n\n" +
                getString(R.string.donations_message_2) + "\n\n" + appMessage + " " + getString(R.string.donations_purchase_info));

        // product section
        final Context context2 = getContext();
        final FeatureManager featureManager2 = FeatureManager.getInstance(context2);
        final boolean fullVersionUnlocked = featureManager2.isPurchased(UnlockFullVersionOption.class, false);
        // Copying the map values fixes the iteration order for this rebuild; entries appear in the
        // order the map yields them.
        Collection<PremiumPurchaseOption> items0 = featureManager2.purchaseItems.values();
        List<PremiumPurchaseOption> items = new ArrayList<>(items0);
        int order = 0;
        for (final PremiumPurchaseOption option : items) {
            final boolean purchased = featureManager2.isPurchased(option, false);
            // An option that needs the full version is hidden while the full version is locked,
            // unless it is already purchased or is a DonationItem. For example, an unpurchased
            // add-on is skipped, but the same add-on once bought is shown, disabled.
            if (!fullVersionUnlocked && !purchased && option.requiresFullVersion && !(option instanceof DonationItem)) {
                continue;
            }

            final Preference preference = new ItemPreference(context2);
            // Order advances only for shown options, so visible entries are numbered 0, 1, 2 and
            // so on with no gaps.
            preference.setOrder(order++);
            preference.setIcon(option.iconResId);
            preference.setTitle(option.title);

            CharSequence allPricesText = option.getPriceText(context2);
            if (allPricesText != null) {
                // With a price text, the title becomes the option title, ": ", then the price in
                // bold; a null price leaves the plain title.
                preference.setTitle(TextUtils.concat(preference.getTitle(), ": ", Html.fromHtml("<b>" + allPricesText + "</b>")));
            }

            // A descriptionResId of 0 means no description, which gives an empty text rather than
            // a resource lookup.
            CharSequence descriptionText = option.descriptionResId == 0 ? "" : getText(option.descriptionResId);
            CharSequence summary = descriptionText;
            final List<Integer> descriptionIds = option.getResourceIds();

            // Purchased entries get the purchased widget and are disabled. If a purchase time is
            // known, it is appended under the description with a cart icon. The newline is added
            // only when a description exists, and a formatting failure keeps the bare description.
            if (purchased) {
                // purchased
                preference.setWidgetLayoutResource(2131558625);
                preference.setEnabled(false);
                long purchaseTime = featureManager2.getPurchaseTime(option);
                if (purchaseTime != 0) {
                    try {
                        String timeString = DateUtils.formatDateTime(context2, purchaseTime,
                                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME |
                                        DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_24HOUR);
                        summary = TextUtils.concat(
                                descriptionText,
                                descriptionText.length() > 0 ? "\n" : "",
                                AndroidUtils.textWithIcon(timeString, context2,
                                        BitmapFactory.decodeResource(context2.getResources(),
                                                R.drawable.ic_shopping_cart_grey_400_18dp), 2));
                    } catch (Throwable e) {
                        Logger.error(TAG, e);
                    }
                }
            } else if (descriptionIds != null) {
                // Unpurchased options with detail resources get a bold "more info" suffix, with a
                // space before it only when there is a description.
                summary = TextUtils.concat(
                        descriptionText,
                        option.descriptionResId != 0 ? " " : "",
                        Html.fromHtml("<b>" + getString(R.string.more_info) + "</b>"));
            }

            preference.setSummary(summary);

            // With detail ids, a click shows them in a dialog that offers Purchase only for
            // unpurchased options; without them, an unpurchased option goes straight to
            // startPurchase. The entry is disabled while a purchase runs.
            preference.setOnPreferenceClickListener(p -> {
                // Passed to startPurchase so the entry is re-enabled when the purchase flow ends;
                // failures while re-enabling are swallowed.
                Runnable finished = () -> {
                    try {
                        p.setEnabled(true);
                    } catch (Exception ignored) {
                    }
                };

                if (descriptionIds != null) {
                    CharSequence message = "";
                    for (Integer descriptionId : descriptionIds) {
                        // Separators go only between parts, so ids [a, b] give "A", a blank line,
                        // then "B", with nothing before the first.
                        if (message.length() > 0) {
                            message = TextUtils.concat(message, "\n\n");
                        }
                        message = TextUtils.concat(message, getText(descriptionId));
                    }
                    final FragmentActivity activity = getActivity();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setTitle(option.title)
                            .setMessage(message);
                    if (!purchased) {
                        builder.setPositiveButton(R.string.purchase_now, (dialog, which) -> {
                            p.setEnabled(false);
                            startPurchase(option, finished);
                        });
                        builder.setNegativeButton(android.R.string.cancel, null);
                    } else {
                        builder.setPositiveButton(android.R.string.ok, null);
                    }

                    builder.show();
                } else if (!purchased) {
                    p.setEnabled(false);
                    startPurchase(option, finished);
                }
                return true;
            });

            // UnlockFullVersionOption goes under premium, DonationItem under donations, and every
            // other option under add-ons.
            if (option instanceof UnlockFullVersionOption) {
                PreferenceUtils.addPreference(preference, premiumCategory);
            } else if (option instanceof DonationItem) {
                PreferenceUtils.addPreference(preference, donationsCategory);
            } else {
                PreferenceUtils.addPreference(preference, addonsCategory);
            }
        }
    }

    /**
     * Returns false if the fragment is detached or the chooser cannot start, in which case a toast
     * is shown and pendingAccountName is left unchanged. Only the single account type in the array
     * is offered.
     */
    public static boolean pickAccount(PurchaseFragment purchaseFragment, String accountName) {
        FragmentActivity activity = purchaseFragment.getActivity();
        if (activity == null) {
            return false;
        }
        try {
            Intent intent = AndroidUtils.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null);
            purchaseFragment.startActivityForResult(intent, 1);
            purchaseFragment.pendingAccountName = accountName;
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
            ToastUtils.showToast(R.string.account_picker_failed);
            return false;
        }
    }

    /**
     * Waits 250 ms, then shows AccessTokenPicker only if the fragment is still attached. Note that
     * its constructor takes the token before the name.
     */
    public static void showAccountDialogDelayed(PurchaseFragment purchaseFragment, String initialAccountName, String initialAccessToken) {
        purchaseFragment.handler.postDelayed(() -> {
            FragmentActivity activity = purchaseFragment.getActivity();
            if (activity != null) {
                new AccessTokenPicker(purchaseFragment, activity, initialAccessToken, initialAccountName).show();
            }
        }, 250L);
    }

    public static void sendVerificationCode(PurchaseFragment purchaseFragment, String initialAccessToken, String verificationCode) {
        final FragmentActivity activity = purchaseFragment.getActivity();
        if (activity == null) {
            return;
        }
        // nextInt(1000000) gives 0 to 999999, padded to six digits; 42 becomes "000042", and the
        // formatted form is "000-042". Both forms go to SendVerificationCodeThread after the
        // progress snackbar appears.
        String code = String.format(Locale.ENGLISH, "%06d", new SecureRandom().nextInt(1000000));
        String formattedCode = code.substring(0, 3) + "-" + code.substring(3);
        DialogHelper.showSnackbar(activity, R.string.verification_code_progress, false);
        new SendVerificationCodeThread(purchaseFragment, activity, verificationCode, formattedCode, code, initialAccessToken).start();
    }

    /**
     * Static entry point that forwards to saveCredentials with the same arguments.
     */
    public static void storeAccount(PurchaseFragment purchaseFragment, String accountName, String accessToken) {
        purchaseFragment.saveCredentials(accountName, accessToken);
    }

    /**
     * Ignores the call if the fragment is detached or either value is blank. The credentials are
     * stored before the rebuild, the thank-you snackbar and the refresh, so all of these run after
     * the new values are set.
     */
    public final void saveCredentials(String accountName, String accessToken) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (StringUtils.isBlank(accountName) || StringUtils.isBlank(accessToken)) {
            return;
        }
        FeatureManager featureManager = FeatureManager.getInstance(activity);
        featureManager.setAccountName(accountName);
        featureManager.setAccessToken(accessToken);
        updatePreferences();
        DialogHelper.showSnackbar(activity, R.string.thank_you_for_your_support, false);
        featureManager.refresh(true, null);
    }

    public final void startPurchase(PremiumPurchaseOption option, @Nullable Runnable finished) {
        // Returns early if the fragment is detached; the host activity is used as MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Options that need the full version are gated while it is locked. A DonationItem gets an
        // explanatory dialog and runs finished; any other such option returns with no dialog and
        // without running finished.
        if (option.requiresFullVersion && !FeatureManager.getInstance(activity).isPurchased(UnlockFullVersionOption.class, false)) {
            if (option instanceof DonationItem) {
                String message = getString(R.string.donations_message_3, getString(com.wang.avi.R.string.app_name)) + "\n\n"
                        + getString(R.string.donations_purchase_info);
                new AlertDialog.Builder(activity)
                        .setTitle(option.title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                if (finished != null) {
                    finished.run();
                }
            }
            return;
        }

        // Past the gate, the purchase is handed to FeatureManager along with the activity and the
        // finished callback.
        FeatureManager.getInstance(activity).purchase(activity, option, finished);
    }
}
