/*
 * Shows whether any files or directories are listed for deletion on exit, and edits that list in a
 * dialog opened after a storage-permission request. The checked state comes from that list, and
 * refresh on dismiss redraws the row after edits.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.settings.dialogs.DeleteFilesDialog;
import app.ui.dialogs.DialogHelper;

import android.content.DialogInterface;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;

@Restricted
@SinceVersion("1.5.31")
@Advanced
@Hidden
public class DeleteFilesDirectories extends ToggleSetting {
    public DeleteFilesDirectories() {
        super(R.drawable.ic_folder_remove_black, R.string.delete_files_directories__title);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.delete_files_directories__help);
    }

    @Override
    public Boolean getChecked() {
        // An empty list means unchecked; any entry makes the row checked.
        return !settings.deleteFilesDirectoriesOnExit.isEmpty();
    }

    @Override
    public void onClick() {
        // The dialog is created inside the Runnable passed to the permission helper, so nothing
        // opens unless that helper runs it; the host fragment's activity is what the helper
        // receives.
        DialogHelper.requestStoragePermissions(((MyDetailFragment.DetailFragmentState) host).getFragment().getActivity(), new Runnable() {
            @Override
            public void run() {
                DeleteFilesDialog deleteFilesDialog = new DeleteFilesDialog(context, settings);
                deleteFilesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        refresh();
                    }
                });
                deleteFilesDialog.show();
            }
        });
    }
}
