/*
 * Shows whether any files or directories are listed for bundling, and edits that list in a dialog
 * opened after a storage-permission request. The row stores no state of its own. Its checked state
 * comes from the list, and refresh on dismiss redraws it after edits.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.settings.dialogs.BundleFilesDialog;
import app.ui.dialogs.DialogHelper;

import android.content.DialogInterface;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;

@Advanced
@Hidden
public class BundleFilesDirectories extends ToggleSetting {
    public BundleFilesDirectories() {
        super(R.drawable.ic_folder_special_black_24dp, R.string.bundle_files_directories__title);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.bundle_files_directories__help);
    }

    @Override
    public Boolean getChecked() {
        // An empty list means unchecked; one or more entries means checked.
        return !settings.bundleFilesDirectories.isEmpty();
    }

    @Override
    public void onClick() {
        // The dialog is built inside the Runnable handed to the permission helper, so it opens
        // only if that helper runs it; the activity comes from the host fragment.
        DialogHelper.requestStoragePermissions(((MyDetailFragment.DetailFragmentState) host).getFragment().getActivity(), new Runnable() {
            @Override
            public void run() {
                BundleFilesDialog bundleFilesDialog = new BundleFilesDialog(context, settings);
                bundleFilesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        refresh();
                    }
                });
                bundleFilesDialog.show();
            }
        });
    }
}
