/*
 * Builds a single-choice dialog for picking which stored clone settings to use: two built-in rows,
 * one row per saved entry under the CUSTOM_ prefix, and a final row that reveals a text field for
 * a new custom name. Each row's click handler writes the shared selectedButton and selectedKey
 * fields. updateOkButtonState reads those fields and the text field to decide whether OK is
 * enabled. The dialog must be opened through show, which captures the OK button and starts it
 * disabled; on OK, subclasses receive either the chosen key or CUSTOM_ plus the typed name.
 */
package app.clone.dialog;

import app.helper.DialogHelper;
import app.common.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media.R;

import com.ralralor.appcloner.CloneSettingsRepository;

import app.lib.EditTextStyler;
import app.lib.NameValidator;
import app.lib.ViewUtils;

import org.apache.commons.lang3.StringUtils;

public abstract class DefaultSettingsDialog extends AlertDialog.Builder {
    public final CloneSettingsRepository settingsRepository;
    public final EditText customEditText;
    /**
     * Radio button of the row picked last. Rows sit in separate layouts, so the click handler
     * unchecks this one by hand to keep only one checked.
     */
    public CompoundButton selectedButton;
    /**
     * Key of the picked row; null while the custom-name row is picked, before any pick, or after
     * the picked custom entry is deleted.
     */
    public String selectedKey;
    public AlertDialog dialog;
    /**
     * Null until show runs, so updateOkButtonState does nothing before then.
     */
    public Button okButton;

    public DefaultSettingsDialog(Context context, CloneSettingsRepository settingsRepository, String packageName) {
        super(context);

        this.settingsRepository = settingsRepository;
        setTitle(2131887412);

        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setHorizontalPaddingDp(linearLayout, 24.0F);

        // The two built-in rows are one keyed to this package and one shared default. They never
        // leave the list, though their saved settings can be cleared.
        linearLayout.addView(createOptionView(DialogHelper.concat("DEFAULT_", packageName), context.getString(2131887411), false));
        linearLayout.addView(createOptionView("DEFAULT", context.getString(2131887410), false));

        final AppCompatTextView customSettingsTextView = new AppCompatTextView(context);
        customSettingsTextView.setText(2131886399);
        customSettingsTextView.setTextAppearance(context, 2131951843);
        linearLayout.addView(customSettingsTextView);
        ViewUtils.setTopPaddingDp(customSettingsTextView, 8.0F);
        ViewUtils.setBottomPaddingDp(customSettingsTextView, 8.0F);

        // Each saved custom entry gets a deletable row titled with its key minus the prefix, e.g.
        // key CUSTOM_Work shows as Work.
        for (String key : settingsRepository.listCloneSettings("CUSTOM_")) {
            linearLayout.addView(createOptionView(key, StringUtils.removeStart(key, "CUSTOM_"), true));
        }
        // The null key marks the row that switches to typing a new custom name instead of choosing
        // a stored key.
        linearLayout.addView(createOptionView(null, context.getString(2131886400), false));

        // Hidden until the null-key row is picked; rows reach it only from click handlers, so
        // creating it after them is fine.
        customEditText = new AppCompatEditText(context);
        customEditText.setHint(2131886906);
        customEditText.setVisibility(View.GONE);
        customEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        customEditText.setSelectAllOnFocus(true);
        customEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // ignored.
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // ignored.
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing changes whether OK is allowed, so the state is recomputed after every
                // edit.
                updateOkButtonState();
            }
        });
        linearLayout.addView(customEditText);

        final ScrollView scrollView = new ScrollView(context);
        ViewUtils.setVerticalPaddingDp(scrollView, 16.0F);
        scrollView.addView(linearLayout);
        setView(scrollView);
    }

    /**
     * Builds one row: a click area with radio button and title that fills the spare width, plus a
     * delete icon active only when the key has saved settings. Each row also registers the same OK
     * and Cancel handlers on the builder; they read only shared fields, so whichever is kept
     * behaves the same.
     */
    @SuppressLint("InflateParams")
    public final View createOptionView(final String key, final String title, final boolean deletable) {
        final Context context = getContext();

        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        final LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(2131558597, null);
        final RadioButton radioButton = layout.findViewById(com.appcloner.sni.R.id.radioButton);
        final TextView titleTextView = layout.findViewById(R.id.title);
        final ImageView deleteButton = layout.findViewById(com.appcloner.sni.R.id.deleteButton);

        layout.setOnClickListener(v -> {
            if (selectedButton != null)
                selectedButton.setChecked(false);
            selectedButton = radioButton;
            selectedKey = key;
            selectedButton.setChecked(true);
            // The text field shows only for the null-key row, and the keyboard opens so typing can
            // start at once.
            customEditText.setVisibility(key == null ? View.VISIBLE : View.GONE);
            if (key == null)
                EditTextStyler.showKeyboard(customEditText);
            updateOkButtonState();
        });

        titleTextView.setText(title);

        linearLayout.addView(layout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // Keys with nothing saved, and the null-key row, get an invisible delete icon that still
        // holds its space.
        if (key != null && settingsRepository.hasCloneSettings(key)) {
            if (deletable)
                deleteButton.setImageResource(com.appcloner.sni.R.drawable.ic_delete_black_24dp);

            // Clearing saves null under the key and hides the icon. Deletable rows also leave the
            // list, while built-in rows stay selectable.
            deleteButton.setOnClickListener(v -> {
                try {
                    settingsRepository.saveCloneSettings(key, null);
                    v.setVisibility(View.INVISIBLE);
                    if (deletable) {
                        EditTextStyler.removeFromParent(layout);
                        // A deleted entry can no longer be chosen.
                        if (key.equals(selectedKey)) {
                            selectedKey = null;
                            updateOkButtonState();
                        }
                    }
                } catch (final Exception e) {
                    Logger.error("DefaultSettingsDialog", e);
                }
            });
        } else {
            deleteButton.setVisibility(View.INVISIBLE);
        }

        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // A picked stored key wins over typed text; with no key, the typed name gets the
            // CUSTOM_ prefix, so Work becomes CUSTOM_Work. Empty text does nothing.
            if (!TextUtils.isEmpty(selectedKey)) {
                handleDefaultKeyClick(selectedKey);
            } else {
                final String contentName = customEditText.getText().toString();
                if (!TextUtils.isEmpty(contentName)) {
                    handleCustomKeyClick("CUSTOM_" + contentName);
                }
            }
        });
        setNegativeButton(android.R.string.cancel, (dialog, which) -> DefaultSettingsDialog.this.dialog.dismiss());
        // Only the buttons close the dialog, so a back press or outside tap can't skip the choice.
        setCancelable(false);

        return linearLayout;
    }

    protected abstract void handleCustomKeyClick(final String key);

    protected abstract void handleDefaultKeyClick(final String key);

    @Override
    public AlertDialog show() {
        dialog = super.show();
        okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setEnabled(false);
        return dialog;
    }

    public void updateOkButtonState() {
        if (okButton == null)
            return;
        // A picked key is enough; otherwise the typed name must be non-empty and pass
        // NameValidator.
        boolean enable = !TextUtils.isEmpty(selectedKey);
        if (!enable && this.customEditText != null) {
            final String customName = customEditText.getText().toString();
            enable = !TextUtils.isEmpty(customName) && NameValidator.isValidName(customName);
        }
        okButton.setEnabled(enable);
    }
}
