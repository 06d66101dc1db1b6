/*
 * Subclasses only map a URI to a File through getFile and may rename it through getDisplayName.
 * The base class answers openFile with a read-only descriptor and query with a one-row cursor of
 * name and size, and rejects every write. getType needs no file: it decides from the URI's last
 * segment alone.
 */
package com.ralralor.appcloner.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Base of the app's read-only file providers: each maps its content URIs to a file and serves
 * it with its name, size and MIME type.
 */
public abstract class FileProvider extends ContentProvider {
    /** The file a URI names, or null when the provider does not serve it. */
    protected abstract File getFile(Uri uri);

    /** The name the receiver sees. */
    protected String getDisplayName(Uri uri, File file) {
        return file.getName();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        // The type comes from the URI's name, not from the file. Anything not ending in ".zip" is
        // reported as an APK, even a URI that no file backs.
        if (name != null && name.endsWith(".zip")) {
            return "application/zip";
        }
        return "application/vnd.android.package-archive";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = getFile(uri);
        // A path that is missing or is a directory counts as not found.
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(uri.toString());
        }
        // The file is opened read-only, whatever mode the caller asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFile(uri);
        if (file == null || !file.isFile()) {
            return null;
        }
        // Projection, selection and sort order are ignored. The cursor always has these two
        // columns, holding the display name and the length in bytes.
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[] {getDisplayName(uri, file), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
