package app.base.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Lets the user choose a folder through the system's document tree picker. */
public final class FolderPicker {
    private FolderPicker() {
    }

    public static void pickFolder(Activity activity, int requestCode, int titleId) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra(Intent.EXTRA_TITLE, activity.getString(titleId));
        activity.startActivityForResult(intent, requestCode);
    }

    /** The chosen folder when the picker answered with a file path; null for a document tree. */
    public static File getSelectedFolder(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        return null;
    }
}
