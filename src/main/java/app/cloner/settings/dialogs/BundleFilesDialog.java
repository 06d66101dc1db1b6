package app.cloner.settings.dialogs;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import java.util.List;

/**
 * Edits the files and folders bundled into the clone, one path per line. OK stores them (none
 * turns the option off); Cancel leaves the list as it was.
 */
public class BundleFilesDialog extends AlertDialog.Builder {
    public BundleFilesDialog(Context context, CloneSettings settings) {
        this(context, settings.bundleFilesDirectories, R.string.bundle_files_directories__title,
                R.string.bundle_files_directories__message);
    }

    /** The editor of a list of paths, with its title and message. */
    BundleFilesDialog(Context context, List<String> paths, int titleId, int messageId) {
        super(context);
        EditText field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        field.setHint(R.string.paths_hint);
        field.setText(TextUtils.join("\n", paths));
        setTitle(titleId);
        setMessage(messageId);
        setView(field);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            List<String> lines = BlockActivitiesDialog.lines(field.getText().toString());
            paths.clear();
            paths.addAll(lines);
        });
    }
}
