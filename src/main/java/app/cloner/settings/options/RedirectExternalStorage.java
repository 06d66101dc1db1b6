/*
 * Storage redirection row whose checked state mirrors the flag. The row is unavailable for three
 * fixed package names. Clicking opens a dialog that edits the redirection settings, and dismissing
 * it calls refresh so the row shows the changes.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.settings.dialogs.RedirectStorageDialog;

import android.content.DialogInterface;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;

@SinceVersion("1.4.18")
@Advanced
public class RedirectExternalStorage extends ToggleSetting {
    public RedirectExternalStorage() {
        super(R.drawable.ic_storage_black_24dp, R.string.redirect_external_storage__title);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.redirect_external_storage__help);
    }

    @Override
    public Boolean getChecked() {
        return settings.redirectExternalStorage;
    }

    @Override
    public boolean isAvailable() {
        // The host fragment supplies the package name, and any name not in the three literals
        // keeps the row available. A null name counts too, since equals called on a literal
        // accepts null.
        String packageName = ((MyDetailFragment.DetailFragmentState) host).getFragment().mPackageName;
        return !"com.whatsapp".equals(packageName)
                && !"com.whatsapp.w4b".equals(packageName)
                && !"com.zing.zalo".equals(packageName);
    }

    @Override
    public void onClick() {
        RedirectStorageDialog redirectStorageDialog = new RedirectStorageDialog(context, settings);
        redirectStorageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refresh();
            }
        });
        redirectStorageDialog.show();
    }
}
