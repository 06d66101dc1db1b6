/*
 * Lays out two single-line fields, start task above stop task, in a vertical layout, each seeded
 * from the clone's settings; the OK handler reads both back through getName, so both names are
 * written together and Cancel writes neither.
 */
package app.cloner.settings.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.lib.ViewUtils;

/**
 * Names the Tasker tasks the clone runs when it starts and when it stops; an empty name runs
 * none. OK stores both names.
 */
public class TaskerDialog extends AlertDialog.Builder {

    public TaskerDialog(Context context, CloneSettings settings) {
        super(context);
        // Each field gets its own fixed id, which Android's view state saving needs to tell the
        // two fields apart.
        EditText start = createEditText(context, android.R.id.text1, R.string.tasker_start_task, settings.taskerStartTaskName);
        EditText stop = createEditText(context, android.R.id.text2, R.string.tasker_stop_task, settings.taskerStopTaskName);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setPaddingDp(layout, 16);
        layout.addView(start);
        layout.addView(stop);
        setTitle(R.string.tasker_tasks);
        setView(layout);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            settings.taskerStartTaskName = getName(start);
            settings.taskerStopTaskName = getName(stop);
        });
    }

    private static EditText createEditText(Context context, int id, int hintId, String text) {
        EditText editText = new EditText(context);
        editText.setId(id);
        editText.setSingleLine();
        editText.setHint(hintId);
        editText.setText(text);
        return editText;
    }

    /** The trimmed name, null when empty. */
    private static String getName(EditText editText) {
        // Trimming first means a name of only spaces becomes empty and so null; for example "  "
        // gives null and " Backup " gives "Backup".
        String name = editText.getText().toString().trim();
        return TextUtils.isEmpty(name) ? null : name;
    }
}
