package app.cloner.settings.dialogs;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/**
 * Makes the clone's dialogs dismissable (back key, tap outside): all of them when no text is
 * given, else those showing one of the texts, one per line. OK stores the list (null when off);
 * Cancel leaves the settings as they were.
 */
public class DismissableDialogsDialog extends AlertDialog.Builder {
    public DismissableDialogsDialog(Context context, CloneSettings settings) {
        super(context);
        CheckBox enabled = new CheckBox(context);
        enabled.setText(R.string.dismissable_dialogs);
        enabled.setChecked(settings.dismissableDialogs != null);
        EditText texts = new EditText(context);
        texts.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        texts.setHint(R.string.dismissable_dialogs_hint);
        if (settings.dismissableDialogs != null) {
            texts.setText(TextUtils.join("\n", settings.dismissableDialogs));
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(enabled);
        layout.addView(texts);
        setTitle(R.string.dismissable_dialogs);
        setMessage(R.string.dismissable_dialogs_message);
        setView(layout);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> settings.dismissableDialogs =
                enabled.isChecked() ? BlockActivitiesDialog.lines(texts.getText().toString()) : null);
    }
}
