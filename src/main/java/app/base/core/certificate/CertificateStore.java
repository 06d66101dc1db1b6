/*
 * Stores one key store's bytes, file name, password and alias in a private preferences file, with
 * the bytes as Base64 text; load and save use the same key names and flags.
 */
package app.base.core.certificate;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.ralralor.appcloner.keystore.KeyStoreInfo;

/** The app-wide custom certificate (the settings screen's), kept in the app's private storage. */
public final class CertificateStore {
    private static final String PREFERENCES = "custom_certificate";

    private CertificateStore() {
    }

    public static KeyStoreInfo load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        KeyStoreInfo info = new KeyStoreInfo();
        String data = prefs.getString("data", null);
        // Without stored data the other keys are not read, so the result stays an empty
        // KeyStoreInfo.
        if (data != null) {
            info.data = Base64.decode(data, Base64.NO_WRAP);
            info.fileName = prefs.getString("file_name", null);
            info.password = prefs.getString("password", null);
            info.alias = prefs.getString("alias", null);
        }
        return info;
    }

    /** Saves the key store, or removes the stored one when it is empty. */
    public static void save(Context context, KeyStoreInfo info) {
        // Clearing first means an empty key store leaves no keys at all, and a new one replaces
        // every old value.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear();
        if (!info.isEmpty()) {
            editor.putString("data", Base64.encodeToString(info.data, Base64.NO_WRAP))
                    .putString("file_name", info.fileName)
                    .putString("password", info.password)
                    .putString("alias", info.alias);
        }
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // load right after sees them.
        editor.apply();
    }
}
