/*
 * Toggle, inactive while all networking is disabled, that only donors may turn on. Turning it off
 * always goes to the inherited handling. A non-donor who tries to turn it on gets a short toast
 * and no change.
 */
package app.settings.networking;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;

import android.widget.Toast;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment.DetailFragmentState;

@Advanced
@Hidden
public class TrustAllCertificates extends BaseFeature {

    public TrustAllCertificates() {
        super(R.drawable.ic_certificate_black_24dp, R.string.trust_all_certificates, R.string.trust_all_certificates_summary,
                "trustAllCertificates");
    }

    @Override
    public boolean isEnabled() {
        return !settings.disableAllNetworking;
    }

    @Override
    public void onOpenSettingsDialog() {
        // The flag is checked first, so the host cast and isDonor() are skipped when the value is
        // already on.
        if (settings.trustAllCertificates || ((DetailFragmentState) host).isDonor()) {
            super.onOpenSettingsDialog();
        } else {
            Toast.makeText(context, R.string.donation_small_required_message, Toast.LENGTH_SHORT).show();
        }
    }
}
