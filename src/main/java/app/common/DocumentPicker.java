package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's document pickers for opening and saving files, and the streams of the documents
 * they return.
 */
public final class DocumentPicker {
    private DocumentPicker() {
    }

    /** Asks where to save one file, suggesting fileName; the answer comes to the fragment's onActivityResult. */
    public static void startSaveDocument(Fragment fragment, int requestCode, int titleId, String fileName, String extension, String mimeExtension) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeExtension);
        if (mimeType == null && "apk".equals(mimeExtension)) {
            mimeType = "application/vnd.android.package-archive";
        }
        if (extension != null && !fileName.endsWith("." + extension)) {
            fileName = fileName + "." + extension;
        }
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeType != null ? mimeType : "application/octet-stream")
                .putExtra(Intent.EXTRA_TITLE, fileName);
        fragment.startActivityForResult(Intent.createChooser(intent, fragment.getText(titleId)), requestCode);
    }

    /** Asks for a folder (folder true) to save files in. */
    public static void startSaveDocument(Fragment fragment, int requestCode, int titleId, boolean folder) {
        Intent intent = folder ? new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                : new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        fragment.startActivityForResult(Intent.createChooser(intent, fragment.getText(titleId)), requestCode);
    }

    /** Asks for a file to open with one of the extensions; the answer comes to the activity's onActivityResult. */
    public static void pickFile(Activity activity, int requestCode, int titleId, String... extensions) {
        activity.startActivityForResult(Intent.createChooser(openIntent(extensions), activity.getText(titleId)), requestCode);
    }

    /** Asks for a file of one of the extensions to open; the answer comes to the fragment's onActivityResult. */
    public static void pickFile(Fragment fragment, int requestCode, int titleId, String... extensions) {
        fragment.startActivityForResult(Intent.createChooser(openIntent(extensions), fragment.getText(titleId)), requestCode);
    }

    private static Intent openIntent(String... extensions) {
        List<String> mimeTypes = new ArrayList<>();
        for (String extension : extensions) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType != null && !mimeTypes.contains(mimeType)) {
                mimeTypes.add(mimeType);
            }
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeTypes.size() == 1 ? mimeTypes.get(0) : "*/*");
        if (mimeTypes.size() > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }
        return intent;
    }

    public static InputStream openInputStream(Context context, Intent data) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(data.getData());
    }

    public static OutputStream openOutputStream(Context context, Intent data) throws FileNotFoundException {
        return context.getContentResolver().openOutputStream(data.getData());
    }

    public static DocumentFile getDocumentFile(Context context, Intent data) {
        return DocumentFile.fromTreeUri(context, data.getData());
    }
}
