package app.cloner.core.keystore;

import android.content.Context;
import android.util.Base64;

import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.keystore.KeyStoreInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.Logger;

/**
 * The custom certificate of one clone: its key store is kept in the clone's settings
 * (CloneSettings.customCertificate, null when none is set), so it is stored with them. The
 * app-wide certificate of the settings screen is CertificateStore's.
 */
public final class KeyStoreHelper {
    private KeyStoreHelper() {
    }

    /** The clone's key store; an empty KeyStoreInfo when none is set. */
    public static KeyStoreInfo loadKeyStoreInfo(Context context, CloneSettings settings) {
        KeyStoreInfo info = new KeyStoreInfo();
        if (settings.customCertificate != null) {
            try {
                JSONObject json = new JSONObject(settings.customCertificate);
                info.data = Base64.decode(json.getString("data"), Base64.NO_WRAP);
                info.fileName = json.optString("fileName", null);
                info.password = json.optString("password", null);
                info.alias = json.optString("alias", null);
            } catch (JSONException | IllegalArgumentException e) {
                Logger.warn("KeyStoreHelper", e);
                info.clear();
            }
        }
        return info;
    }

    /** Keeps the key store in the clone's settings, or removes the certificate when it is empty. */
    public static void saveKeyStoreInfo(Context context, CloneSettings settings, KeyStoreInfo info) {
        if (info.isEmpty()) {
            settings.customCertificate = null;
            return;
        }
        try {
            settings.customCertificate = new JSONObject()
                    .put("data", Base64.encodeToString(info.data, Base64.NO_WRAP))
                    .put("fileName", info.fileName)
                    .put("password", info.password)
                    .put("alias", info.alias)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
