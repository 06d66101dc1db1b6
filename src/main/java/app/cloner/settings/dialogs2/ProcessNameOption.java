/*
 * Hidden advanced toggle row for a custom process name stored as a string in settings. Setting a
 * new name needs the host's license checker to report the DonateLargeOption feature. An
 * InputDialogBuilder subclass then shows a text field whose contents are validated live against a
 * TextInputLayout error. OK stores the field's text as typed and refreshes the row.
 */
package app.cloner.settings.dialogs2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.HelpUrl;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleSetting;
import app.upgrade.options.DonateLargeOption;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import app.lib.EditTextStyler;
import app.lib.ViewUtils;
import util.dialog.InputDialogBuilder;

@SinceVersion("1.5.22")
@Advanced
@HelpUrl("https://help.example/2019/05/24/shared-user-id-process-name/")
@Hidden
public class ProcessNameOption extends ToggleSetting {

    public ProcessNameOption() {
        super(R.drawable.ic_cogs, R.string.process_name);
    }

    @Override
    public Boolean isActive() {
        // A null, empty or whitespace-only name counts as unset.
        return !StringUtils.isBlank(settings.processName);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.process_name_info, context.getString(R.string.shared_user_id));
    }

    @Override
    public void onClick() {
        // The license gate applies only while no name is set, so an existing name can always be
        // edited or cleared. The host must be a DetailFragmentState for the cast.
        if (!isActive() &&
                !((MyDetailFragment.DetailFragmentState) host).licenseChecker.hasFeature(DonateLargeOption.class, false)) {
            Toast toast = Toast.makeText(context, R.string.unlock_large_or_donate_warning, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        InputDialogBuilder builder = new InputDialogBuilder(context) {

            // createLayout creates this field, and validateName writes its error, so validation
            // needs createLayout to have run first.
            public TextInputLayout inputLayout;

            @Override
            public EditText createEditText() {
                EditText editText = super.createEditText();
                editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setText(settings.processName);
                editText.setSelectAllOnFocus(true);
                editText.setHint(R.string.process_name);
                // The watcher is attached after setText, so filling in the current name does not
                // trigger validation from here. The initial value is validated in createLayout
                // once inputLayout exists.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        validateName(s.toString());
                    }
                });
                EditTextStyler.applyStyle(editText);
                return editText;
            }

            @NonNull
            @Override
            public LinearLayout createLayout() {
                inputLayout = new TextInputLayout(context);
                // The saved name is validated as soon as the layout exists, so an already invalid
                // value shows its error when the dialog opens.
                validateName(settings.processName);
                return inputLayout;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void addMessage(LinearLayout layout) {
                TextView message = new TextView(context);
                message.setText(context.getString(R.string.process_name_warning) + "\n\n" +
                        context.getString(R.string.package_id_requirements) + "\n\n" +
                        context.getString(R.string.process_name_warning2));
                ViewUtils.setTopMargin(message, 16.0F);
                ViewUtils.setTopPaddingDp(message, 4.0F);
                message.setTextAppearance(context, android.R.style.TextAppearance_Small);
                layout.addView(message);
            }

            // A process name must start lowercase and contain at least one dot
            public final void validateName(String text) {
                // Clearing the error first lets each call reflect only the current text; blank
                // text then leaves no error.
                inputLayout.setError(null);
                if (StringUtils.isBlank(text)) {
                    return;
                }
                // The first character must be lowercase, so "Com.example" is rejected here before
                // the pattern is tried.
                if (!Character.isLowerCase(text.charAt(0))) {
                    inputLayout.setError(context.getString(R.string.process_name_lowercase_prefix));
                    return;
                }
                // Pattern.matches tests the whole string: word characters, a dot, word characters,
                // then any mix of word characters and dots. "com.example" and "a.b." pass, while
                // "abc" fails for lack of a dot.
                if (!Pattern.matches("(\\w+)\\.(\\w+)[\\w.]*?", text)) {
                    inputLayout.setError(context.getString(R.string.invalid_text));
                }
            }
        };

        builder.setTitle(R.string.process_name)
                .setPositiveButton(android.R.string.ok, (di, which) -> {
                    // Validation only sets an error on the input layout; the stored value is
                    // whatever text the field holds.
                    settings.processName = builder.getText().toString();
                    refresh();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
