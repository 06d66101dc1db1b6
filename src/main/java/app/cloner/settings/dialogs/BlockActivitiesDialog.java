package app.cloner.settings.dialogs;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the names of the activities the clone does not start, one per line. OK stores the names
 * (none turns the option off); Cancel leaves the settings as they were.
 */
public class BlockActivitiesDialog extends AlertDialog.Builder {
    public BlockActivitiesDialog(Context context, CloneSettings settings) {
        super(context);
        EditText names = new EditText(context);
        names.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        names.setHint(R.string.block_activities_hint);
        if (settings.blockActivitiesNames != null) {
            names.setText(TextUtils.join("\n", settings.blockActivitiesNames));
        }
        setTitle(R.string.block_activities);
        setMessage(R.string.block_activities_message);
        setView(names);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            List<String> list = lines(names.getText().toString());
            settings.blockActivitiesNames = list.isEmpty() ? null : list;
        });
    }

    /** The non-blank lines of the text, trimmed. */
    static List<String> lines(String text) {
        List<String> list = new ArrayList<>();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                list.add(line.trim());
            }
        }
        return list;
    }
}
