/*
 * Shows the stored list as newline-joined text in one multi-line field; the OK handler empties the
 * list and refills it from the field, so after each OK the list matches the field's content.
 */
package app.cloner.settings.dialogs;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import org.apache.commons.lang3.StringUtils;

/**
 * Edits the clone's view modifications, one a line. OK stores the lines that are not blank;
 * Cancel leaves the list as it was.
 */
public class ViewModificationsDialog extends AlertDialog.Builder {
    public ViewModificationsDialog(Context context, CloneSettings settings) {
        super(context);
        EditText text = new EditText(context);
        text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        text.setHint(R.string.view_modifications_hint);
        text.setText(String.join("\n", settings.viewModifications));
        setTitle(R.string.view_modifications);
        setMessage(R.string.view_modifications_message);
        setView(text);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // Clearing before the loop makes OK a full replace: lines deleted in the field
            // disappear from the list, and an all-blank field leaves it empty.
            settings.viewModifications.clear();
            for (String line : text.getText().toString().split("\n")) {
                if (!StringUtils.isBlank(line)) {
                    // Each kept line is trimmed, so "  a  \n\n b" becomes the two entries "a" and
                    // "b".
                    settings.viewModifications.add(line.trim());
                }
            }
        });
    }
}
