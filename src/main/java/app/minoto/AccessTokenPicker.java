/*
 * Shows a dialog whose e-mail field starts with accountName. Its positive button passes the typed
 * address and the held access token to PurchaseFragment.sendVerificationCode. Its neutral button
 * passes accountName to PurchaseFragment.pickAccount. The instance only carries its four
 * constructor values into the show() callbacks.
 */
package app.minoto;

import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.appcloner.sni.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Asks for the e-mail address of the account that pays; a verification code is sent to it. The
 * neutral button picks one of the device's accounts instead.
 */
class AccessTokenPicker {
    private final PurchaseFragment fragment;
    private final FragmentActivity activity;
    private final String accessToken;
    private final String accountName;

    AccessTokenPicker(PurchaseFragment fragment, FragmentActivity activity, String accessToken, String accountName) {
        this.fragment = fragment;
        this.activity = activity;
        this.accessToken = accessToken;
        this.accountName = accountName;
    }

    void show() {
        final EditText editText = new EditText(activity);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editText.setHint(R.string.payment_account_hint);
        // A null accountName leaves the field empty, so the hint shows.
        editText.setText(accountName);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.payment_account_title)
                .setView(editText)
                .setPositiveButton(R.string.send_verification_code, (dialog, which) -> {
                    // Trimmed so that spaces around the address are not sent.
                    String account = editText.getText().toString().trim();
                    // A blank or whitespace-only entry sends nothing; the button still closes the
                    // dialog.
                    if (!StringUtils.isBlank(account)) {
                        PurchaseFragment.sendVerificationCode(fragment, accessToken, account);
                    }
                })
                .setNeutralButton(R.string.choose_account, (dialog, which) -> PurchaseFragment.pickAccount(fragment, accountName))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
