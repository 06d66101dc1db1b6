/*
 * Settings entry for a custom certificate, active when settings.customCertificate is non-null. A
 * click loads a KeyStoreInfo through KeyStoreHelper, lets a CustomCertificateDialog edit that same
 * object, and writes it back when the dialog closes.
 */
package app.cloner.settings.dialogs2;

import app.cloner.core.keystore.KeyStoreHelper;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;
import com.ralralor.appcloner.dialog.CustomCertificateDialog;
import com.ralralor.appcloner.fragment.MyDetailFragment;
import com.ralralor.appcloner.keystore.KeyStoreInfo;

@SinceVersion("1.5.6")
public class CustomCertificatePref extends ToggleSetting {
    public CustomCertificatePref() {
        super(R.drawable.ic_certificate_black_24dp, R.string.custom_certificate);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.your_own_ssl_certificate_to_replace_the_built_in_https_certificate);
    }

    @Override
    public Boolean isActive() {
        return (settings.customCertificate != null);
    }

    @Override
    public void onClick() {
        final KeyStoreInfo keyStoreInfo = KeyStoreHelper.loadKeyStoreInfo(context, settings);
        CustomCertificateDialog dialog = new CustomCertificateDialog(((MyDetailFragment.DetailFragmentState) host).fragment.getActivity(), keyStoreInfo);
        dialog.setOnDismissListener(di -> {
            // The info is saved on every dismissal, whether or not anything changed, and before
            // refresh, so the entry reflects what was written.
            KeyStoreHelper.saveKeyStoreInfo(context, settings, keyStoreInfo);
            refresh();
        }).show();
    }
}
