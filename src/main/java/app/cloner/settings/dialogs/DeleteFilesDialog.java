package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/**
 * Edits the files and folders the clone deletes when it exits, one path per line, in the same
 * editor as the bundled files. OK stores them; Cancel leaves the list as it was.
 */
public class DeleteFilesDialog extends BundleFilesDialog {
    public DeleteFilesDialog(Context context, CloneSettings settings) {
        super(context, settings.deleteFilesDirectoriesOnExit, R.string.delete_files_directories__title,
                R.string.delete_files_directories__message);
    }
}
