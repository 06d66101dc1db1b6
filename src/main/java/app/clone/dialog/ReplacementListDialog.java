package app.clone.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.appcloner.sni.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.lib.ViewUtils;

/**
 * Edits a list of text replacements: the list on top (a tap picks one to edit), under it the
 * editor of the picked or new replacement with the subclass's options. The add button puts the
 * new replacement into the list (its text to replace may not be empty); delete takes the picked
 * one out. Changes stay in the dialog's items until the caller's OK reads getItems().
 * Subclasses add their options (addContent), show them (bindCurrent/loadState), make new items
 * (createItem) and may limit the number (checkLimit, limitLabel).
 */
public class ReplacementListDialog extends AlertDialog.Builder {
    /** No replacement picked. */
    public static final Replacement NONE = new Replacement();

    /** A text to replace, its replacement, and options kept under names of the caller's choice. */
    public static class Replacement {
        public String replace = "";
        public String with = "";
        public boolean ignoreCase;
        public final Map<String, Object> flags = new HashMap<>();
    }

    public final List<Replacement> items;
    public Replacement current = NONE;
    public Replacement newItem;
    public TextView limitLabel;
    private LinearLayout listLayout;
    private EditText replaceField;
    private EditText withField;
    private CheckBox ignoreCaseBox;
    private Button addButton;
    private Button deleteButton;
    private boolean binding;

    public ReplacementListDialog(Context context, List<Replacement> items) {
        super(context);
        this.items = items;
    }

    @NonNull
    public String getAddLabel(Context context) {
        return context.getString(R.string.add_replacement);
    }

    @NonNull
    public String getEmptyLabel(Context context) {
        return context.getString(R.string.no_replacements);
    }

    /** Title and text over the subclass's options; empty for none. */
    @NonNull
    public String getTitle(Context context) {
        return "";
    }

    @NonNull
    public String getSummary(Context context) {
        return "";
    }

    /** Adds the subclass's option views to the editor. */
    public void addContent(android.view.ViewGroup content) {
    }

    @NonNull
    public Replacement createItem() {
        return new Replacement();
    }

    /** Shows the picked replacement in the editor. */
    public void bindCurrent() {
        if (current != NONE) {
            loadState();
        }
    }

    public void loadState() {
        binding = true;
        replaceField.setText(current.replace);
        withField.setText(current.with);
        ignoreCaseBox.setChecked(current.ignoreCase);
        binding = false;
        replaceField.setError(null);
        boolean isNew = current == newItem;
        addButton.setVisibility(isNew ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(isNew ? View.GONE : View.VISIBLE);
    }

    /** Shows limitLabel when no more items may be added; by default there is no limit. */
    public void checkLimit() {
        limitLabel.setVisibility(View.GONE);
    }

    /** The items; a new replacement typed but not added yet is added as the add button would. */
    public List<Replacement> getItems() {
        if (newItem != null && !items.contains(newItem) && !TextUtils.isEmpty(newItem.replace)
                && limitLabel.getVisibility() != View.VISIBLE) {
            items.add(newItem);
        }
        return items;
    }

    @Override
    public AlertDialog create() {
        if (listLayout == null) {
            setView(createView());
        }
        return super.create();
    }

    private View createView() {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setPaddingDp(layout, 16);

        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(listLayout);
        limitLabel = new AppCompatTextView(context);
        limitLabel.setVisibility(View.GONE);
        layout.addView(limitLabel);

        replaceField = new AppCompatEditText(context);
        replaceField.setSingleLine();
        replaceField.setHint(R.string.replacement_replace);
        withField = new AppCompatEditText(context);
        withField.setSingleLine();
        withField.setHint(R.string.replacement_with);
        ignoreCaseBox = new AppCompatCheckBox(context);
        ignoreCaseBox.setText(R.string.replacement_ignore_case);
        layout.addView(replaceField);
        layout.addView(withField);
        layout.addView(ignoreCaseBox);
        replaceField.addTextChangedListener(new FieldWatcher(true));
        withField.addTextChangedListener(new FieldWatcher(false));
        ignoreCaseBox.setOnCheckedChangeListener((v, isChecked) -> {
            if (!binding) {
                current.ignoreCase = isChecked;
            }
        });

        String title = getTitle(context);
        if (!title.isEmpty()) {
            TextView titleView = new AppCompatTextView(context);
            titleView.setText(title);
            titleView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
            layout.addView(titleView);
        }
        String summary = getSummary(context);
        if (!summary.isEmpty()) {
            TextView summaryView = new AppCompatTextView(context);
            summaryView.setText(summary);
            layout.addView(summaryView);
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        layout.addView(content);
        addContent(content);

        LinearLayout buttons = new LinearLayout(context);
        addButton = new Button(context);
        addButton.setText(getAddLabel(context));
        addButton.setOnClickListener(v -> addNew());
        deleteButton = new Button(context);
        deleteButton.setText(R.string.replacement_delete);
        deleteButton.setOnClickListener(v -> {
            items.remove(current);
            startNew();
        });
        buttons.addView(addButton);
        buttons.addView(deleteButton);
        layout.addView(buttons);

        startNew();
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        return scrollView;
    }

    /** Puts the new replacement into the list; an empty text to replace is refused. */
    private void addNew() {
        if (TextUtils.isEmpty(newItem.replace)) {
            replaceField.setError(getContext().getString(R.string.replacement_empty));
            return;
        }
        if (limitLabel.getVisibility() == View.VISIBLE) {
            return;
        }
        items.add(newItem);
        startNew();
    }

    private void startNew() {
        newItem = createItem();
        current = newItem;
        showList();
        bindCurrent();
    }

    private void showList() {
        Context context = getContext();
        listLayout.removeAllViews();
        if (items.isEmpty()) {
            TextView empty = new AppCompatTextView(context);
            empty.setText(getEmptyLabel(context));
            listLayout.addView(empty);
        }
        for (Replacement item : items) {
            TextView row = new AppCompatTextView(context);
            row.setText(context.getString(R.string.replacement_row, item.replace, item.with));
            ViewUtils.setVerticalPaddingDp(row, 8);
            row.setOnClickListener(v -> {
                current = item;
                bindCurrent();
            });
            listLayout.addView(row);
        }
        checkLimit();
    }

    private class FieldWatcher implements TextWatcher {
        private final boolean replace;

        FieldWatcher(boolean replace) {
            this.replace = replace;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (binding) {
                return;
            }
            if (replace) {
                current.replace = s.toString();
            } else {
                current.with = s.toString();
            }
            if (current != newItem) {
                showList();
            }
        }
    }
}
