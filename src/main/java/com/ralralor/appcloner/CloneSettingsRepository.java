package com.ralralor.appcloner;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stored clone settings sets, each as JSON under a key: the package name for an app's own settings
 * (with "#n" for the individual settings of clone number n), "DEFAULT", "DEFAULT_" + package name
 * and "CUSTOM_" + name for default and named sets.
 */
public class CloneSettingsRepository {
    private static final String PREFERENCES = "clone_settings";

    private final SharedPreferences preferences;

    public CloneSettingsRepository(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The stored keys that start with the prefix, sorted. */
    public List<String> listCloneSettings(String keyPrefix) {
        List<String> keys = new ArrayList<>();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(keyPrefix)) {
                keys.add(key);
            }
        }
        Collections.sort(keys);
        return keys;
    }

    public boolean hasCloneSettings(String key) {
        return preferences.contains(key);
    }

    /** Stores the settings under the key; null deletes the entry. */
    public void saveCloneSettings(String key, CloneSettings settings) throws JSONException {
        if (settings == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, settings.toJson().toString()).apply();
        }
    }

    /** The settings stored under the key, or null if there are none. */
    public CloneSettings loadCloneSettings(String key) throws JSONException {
        String json = preferences.getString(key, null);
        return json != null ? CloneSettings.fromJson(json) : null;
    }
}
