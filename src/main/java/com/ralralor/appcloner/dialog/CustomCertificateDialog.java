package com.ralralor.appcloner.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.keystore.KeyStoreInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Enumeration;

import org.apache.commons.io.IOUtils;

import app.base.core.task.ActivityResultRegistrar;
import app.common.Logger;

/**
 * Chooses the custom certificate: a key store file (PKCS #12, or the platform's own type), its
 * password and the alias of the entry (the first entry when empty). OK checks that the key store
 * opens with them and writes them into the given KeyStoreInfo; Remove empties it. The caller
 * saves the KeyStoreInfo when the dialog is dismissed.
 */
public class CustomCertificateDialog extends AlertDialog.Builder {
    public static final String TAG = CustomCertificateDialog.class.getSimpleName();
    public static final int REQUEST_CODE = 0x4343;

    private final Context context;
    private final KeyStoreInfo keyStoreInfo;
    private final TextView file;
    private final EditText password;
    private final EditText alias;
    private byte[] data;
    private String fileName;
    private boolean registered;
    private final PreferenceManager.OnActivityResultListener resultListener = (requestCode, resultCode, intent) -> {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        register(false);
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            readFile(intent.getData());
        }
        return true;
    };

    public CustomCertificateDialog(Context context, KeyStoreInfo keyStoreInfo) {
        super(context);
        this.context = context;
        this.keyStoreInfo = keyStoreInfo;
        data = keyStoreInfo.data;
        fileName = keyStoreInfo.fileName;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_certificate, null);
        file = view.findViewById(R.id.custom_certificate_file);
        password = view.findViewById(R.id.custom_certificate_password);
        alias = view.findViewById(R.id.custom_certificate_alias);
        password.setText(keyStoreInfo.password);
        alias.setText(keyStoreInfo.alias);
        showFileName();
        view.findViewById(R.id.custom_certificate_choose).setOnClickListener(v -> chooseFile());
        setTitle(R.string.custom_certificate);
        setView(view);
        setPositiveButton(android.R.string.ok, null);
        setNeutralButton(R.string.settings_remove, (dialog, which) -> keyStoreInfo.clear());
        setNegativeButton(android.R.string.cancel, null);
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = super.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (data == null) {
                dialog.dismiss();
                return;
            }
            String chosenAlias = openKeyStore();
            if (chosenAlias == null) {
                password.setError(context.getText(R.string.custom_certificate_cannot_open));
                return;
            }
            keyStoreInfo.data = data;
            keyStoreInfo.fileName = fileName;
            keyStoreInfo.password = password.getText().toString();
            keyStoreInfo.alias = chosenAlias;
            dialog.dismiss();
        });
        return dialog;
    }

    private void showFileName() {
        file.setText(data == null ? context.getText(R.string.custom_certificate_no_file) : fileName);
    }

    /** The alias of the entry to use when the key store opens with the password, else null. */
    private String openKeyStore() {
        char[] pw = password.getText().toString().toCharArray();
        for (String type : new String[]{"PKCS12", KeyStore.getDefaultType()}) {
            try {
                KeyStore keyStore = KeyStore.getInstance(type);
                keyStore.load(new ByteArrayInputStream(data), pw);
                String name = alias.getText().toString().trim();
                if (!name.isEmpty()) {
                    return keyStore.containsAlias(name) ? name : null;
                }
                Enumeration<String> aliases = keyStore.aliases();
                return aliases.hasMoreElements() ? aliases.nextElement() : null;
            } catch (Exception e) {
                Logger.debug(TAG, "openKeyStore; " + type + ": " + e);
            }
        }
        return null;
    }

    private void chooseFile() {
        register(true);
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The chosen file comes back as an activity result of the screen the dialog is shown on; the
     * listener is registered with it until that result has come.
     */
    private void register(boolean add) {
        if (add == registered) {
            return;
        }
        registered = add;
        if (context instanceof ActivityResultRegistrar) {
            if (add) {
                ((ActivityResultRegistrar) context).addOnActivityResultListener(resultListener);
            } else {
                ((ActivityResultRegistrar) context).removeOnActivityResultListener(resultListener);
            }
        } else if (context instanceof MainActivity) {
            if (add) {
                ((MainActivity) context).addActivityResultListener(resultListener);
            } else {
                ((MainActivity) context).removeActivityResultListener(resultListener);
            }
        }
    }

    private void readFile(Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            data = IOUtils.toByteArray(in);
            fileName = uri.getLastPathSegment();
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                    fileName = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
        showFileName();
    }
}
