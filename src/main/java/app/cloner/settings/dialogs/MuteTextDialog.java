package app.cloner.settings.dialogs;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import org.apache.commons.lang3.StringUtils;

/**
 * Edits the text whose appearance on the clone's screen mutes its sound. OK stores it (blank text
 * turns the option off); Cancel leaves the settings as they were.
 */
public class MuteTextDialog extends AlertDialog.Builder {
    public MuteTextDialog(Context context, CloneSettings settings) {
        super(context);
        EditText text = new EditText(context);
        text.setSingleLine();
        text.setHint(R.string.mute_for_text_on_screen_hint);
        text.setText(settings.muteForTextOnScreen);
        setTitle(R.string.mute_for_text_on_screen_title);
        setMessage(R.string.mute_for_text_on_screen_message);
        setView(text);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            String value = text.getText().toString().trim();
            settings.muteForTextOnScreen = StringUtils.isBlank(value) ? null : value;
        });
    }
}
