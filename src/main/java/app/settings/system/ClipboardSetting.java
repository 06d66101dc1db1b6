/*
 * Setting row holding text placed on the clipboard at start. It is active when that text is
 * non-empty, and its summary shows the text itself, or a hint when the text is empty. The text is
 * edited through an input dialog.
 */
package app.settings.system;

import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleSetting;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.appcloner.sni.R;

import util.dialog.InputDialogBuilder;

@SinceVersion("1.4.7")
@Hidden
public class ClipboardSetting extends ToggleSetting {

    public ClipboardSetting() {
        super(R.drawable.ic_content_copy_black_24dp, R.string.set_clipboard_data_on_start);
    }

    @Override
    public CharSequence getSummary() {
        return TextUtils.isEmpty(settings.setClipboardDataOnStart)
                ? context.getString(R.string.set_clipboard_data_hint)
                : settings.setClipboardDataOnStart;
    }

    @Override
    public Boolean isActive() {
        return !TextUtils.isEmpty(settings.setClipboardDataOnStart);
    }

    @Override
    public void onClick() {
        // The builder is subclassed so its edit field starts with the stored value; selecting all
        // on focus lets typing replace it at once.
        InputDialogBuilder builder = new InputDialogBuilder(context) {
            // Prefills the input with the current clipboard value
            @Override
            public EditText createEditText() {
                EditText editText = super.createEditText();
                // Sets the plain text input class on the field, replacing whatever input type the
                // base builder gave it.
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setText(settings.setClipboardDataOnStart);
                editText.setSelectAllOnFocus(true);
                return editText;
            }
        };
        builder.setTitle(R.string.set_clipboard_data_on_start)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // OK stores whatever was typed, including an empty string, which isActive then
                    // treats as off; Cancel leaves the stored value untouched.
                    settings.setClipboardDataOnStart = builder.getText().toString();
                    refresh();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
