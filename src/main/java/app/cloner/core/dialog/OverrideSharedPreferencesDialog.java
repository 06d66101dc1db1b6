package app.cloner.core.dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.lib.ViewUtils;

/**
 * Edits the shared preferences values that the clone uses in place of the stored ones, one
 * "name=value" per line. The caller sets title and buttons and reads getPreferences() on OK.
 */
public class OverrideSharedPreferencesDialog extends AlertDialog.Builder {
    private final EditText field;

    public OverrideSharedPreferencesDialog(Context context, Map<String, String> preferences) {
        super(context);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : preferences.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        field.setHint(R.string.override_shared_preferences_hint);
        field.setText(text.toString().trim());
        FrameLayout layout = new FrameLayout(context);
        ViewUtils.setPaddingDp(layout, 16);
        layout.addView(field);
        setMessage(R.string.override_shared_preferences_message);
        setView(layout);
    }

    /** The lines as name and value, split at the first "="; lines without a name are left out. */
    public Map<String, String> getPreferences() {
        Map<String, String> preferences = new LinkedHashMap<>();
        for (String line : field.getText().toString().split("\n")) {
            int equals = line.indexOf('=');
            if (equals > 0 && !line.substring(0, equals).trim().isEmpty()) {
                preferences.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
        }
        return preferences;
    }
}
