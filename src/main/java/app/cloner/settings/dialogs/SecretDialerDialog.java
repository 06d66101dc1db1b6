/*
 * Builds a dialog around one phone-keypad field that starts with the clone's current code; only
 * the OK handler writes back to the settings, so Cancel or dismissal changes nothing.
 */
package app.cloner.settings.dialogs;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import org.apache.commons.lang3.StringUtils;

import app.lib.ViewUtils;

/** Edits the secret code that opens the clone from the dialer. OK stores it; an empty code clears it. */
public class SecretDialerDialog extends AlertDialog.Builder {
    public final EditText editText;

    public SecretDialerDialog(Context context, CloneSettings settings) {
        super(context);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setHint(R.string.secret_dialer_code_hint);
        editText.setText(settings.secretDialerCode);
        ViewUtils.setPaddingDp(editText, 20);
        setTitle(R.string.secret_dialer_code_title);
        setView(editText);
        setNegativeButton(android.R.string.cancel, null);
        // trimToNull drops surrounding spaces and turns a blank entry into null, so "  *12#  " is
        // stored as "*12#" and "   " clears the code.
        setPositiveButton(android.R.string.ok, (dialog, which) ->
                settings.secretDialerCode = StringUtils.trimToNull(editText.getText().toString()));
    }
}
