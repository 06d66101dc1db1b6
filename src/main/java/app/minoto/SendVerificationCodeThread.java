package app.minoto;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.appcloner.sni.R;

import app.ui.dialogs.DialogHelper;

/**
 * Sends the verification code for the payment account to the payment service, which e-mails it
 * to the account; once the user enters it, the account is stored (PurchaseFragment.storeAccount).
 * Stand-in: the payment service is not here, so no code can be sent and the thread reports that.
 */
class SendVerificationCodeThread extends Thread {
    private final PurchaseFragment fragment;
    private final FragmentActivity activity;
    private final String account;

    SendVerificationCodeThread(PurchaseFragment fragment, FragmentActivity activity, String account, String formattedCode, String code, String accessToken) {
        this.fragment = fragment;
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.getActivity() != null) {
                DialogHelper.dismissSnackbar();
                DialogHelper.showSnackbar(activity, activity.getString(R.string.verification_code_failed, account));
            }
        });
    }
}
