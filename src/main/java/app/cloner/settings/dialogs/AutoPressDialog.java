package app.cloner.settings.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the texts of the buttons that the clone presses as soon as they are shown, one per line
 * (autoPressButtons; no lines store null). OK stores them.
 */
public class AutoPressDialog extends AlertDialog.Builder {

    public AutoPressDialog(Context context, CloneSettings settings) {
        super(context);
        EditText editText = new EditText(context);
        editText.setId(android.R.id.edit);
        editText.setHint(R.string.auto_press_hint);
        if (settings.autoPressButtons != null) {
            editText.setText(TextUtils.join("\n", settings.autoPressButtons));
        }
        setTitle(R.string.auto_press);
        setMessage(R.string.auto_press_message);
        setView(editText);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            List<String> buttons = new ArrayList<>();
            for (String line : editText.getText().toString().split("\n")) {
                if (!line.trim().isEmpty()) {
                    buttons.add(line.trim());
                }
            }
            settings.autoPressButtons = buttons.isEmpty() ? null : buttons;
        });
    }
}
