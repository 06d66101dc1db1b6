/*
 * Copies the stored HTML into content, shows it in a multi-line field, and keeps content.html in
 * step with each edit through a text watcher; the OK handler then writes content.html back, so the
 * public content field holds the field's latest text while the dialog is open.
 */
package app.cloner.settings.dialogs;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import org.apache.commons.lang3.StringUtils;

/**
 * Edits the HTML of the message the clone shows when it starts. OK stores it (blank: no
 * message); Cancel leaves it.
 */
public class WelcomeMessageDialog extends AlertDialog.Builder {
    /** The message being edited. */
    public static class Content {
        public String html;
    }

    public final Content content = new Content();

    public WelcomeMessageDialog(Fragment fragment, CloneSettings settings) {
        // The builder and the field both use the fragment's activity, so the fragment must be
        // attached when this runs; a detached fragment gives a null activity.
        super(fragment.getActivity());
        Context context = fragment.getActivity();
        content.html = settings.welcomeMessageHtml;
        EditText text = new EditText(context);
        text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        text.setHint(R.string.welcome_message_hint);
        // The text is set before the watcher is added, so this first fill does not go through
        // afterTextChanged; content.html already holds the same value.
        text.setText(content.html);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                content.html = s.toString();
            }
        });
        setTitle(R.string.welcome_message_title);
        setView(text);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) ->
                settings.welcomeMessageHtml = StringUtils.isBlank(content.html) ? null : content.html);
    }
}
