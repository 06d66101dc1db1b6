/*
 * Inflates a layout holding the key field, fills it from the default shared preferences, and saves
 * or removes the key when a button is tapped; each path uses apply, which writes asynchronously.
 */
package app.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

/** Edits the app's own Google Maps API key (stored as "google_maps_api_key"); empty removes it. */
public class GoogleMapsKeyDialog extends AlertDialog.Builder {
    public GoogleMapsKeyDialog(Activity activity) {
        super(activity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_google_maps_key, null);
        EditText key = view.findViewById(R.id.google_maps_api_key);
        key.setText(prefs.getString("google_maps_api_key", ""));
        setTitle(R.string.google_maps_api_key);
        setMessage(R.string.google_maps_api_key_message);
        setView(view);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // The trimmed text decides the path: a key of only spaces removes the entry rather
            // than storing an empty key.
            String text = key.getText().toString().trim();
            if (text.isEmpty()) {
                prefs.edit().remove("google_maps_api_key").apply();
            } else {
                prefs.edit().putString("google_maps_api_key", text).apply();
            }
        });
        // Remove drops the stored key whatever the field holds, discarding unsaved edits too.
        setNeutralButton(R.string.settings_remove, (dialog, which) -> prefs.edit().remove("google_maps_api_key").apply());
        setNegativeButton(android.R.string.cancel, null);
    }
}
