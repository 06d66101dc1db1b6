/*
 * Keeps a working copy of the stored notification categories, shows it as rows of name and delete
 * button, and adds a category from the name field when its add button is pressed. Each add or
 * delete changes the copy and then calls showList(), which rebuilds every row from the copy.
 * Categories are told apart by the id derived from their name with toId(), not by the name as
 * typed. Nothing is written back from here: the caller reads getCategories() when OK is pressed.
 */
package app.cloner.main.settings.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.lib.ViewUtils;

/**
 * Edits the notification categories (channels) the clone sorts its notifications into: a list
 * with a delete button each, and a name field with an add button. An empty name or one already
 * listed is refused. The caller reads getCategories() on OK.
 */
public class NotificationCategoriesDialog extends AlertDialog.Builder {
    /**
     * The working copy that every add and delete changes; the caller's list stays as it was until
     * the caller takes this one.
     */
    private final List<CloneSettings.Category> categories = new ArrayList<>();
    private final LinearLayout list;

    public NotificationCategoriesDialog(Context context, List<CloneSettings.Category> stored) {
        super(context);
        // Each stored category is rebuilt as a new object, so edits in the dialog never touch the
        // caller's list or its entries.
        for (CloneSettings.Category category : stored) {
            categories.add(new CloneSettings.Category(category.id, category.name));
        }
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        EditText name = new AppCompatEditText(context);
        name.setSingleLine();
        name.setHint(R.string.notification_category_name);
        Button add = new Button(context);
        add.setText(R.string.add_notification_category);
        // The name is trimmed first, so "  Work " is added as "Work", and a name of only spaces
        // gets the empty-name error.
        add.setOnClickListener(v -> {
            String text = name.getText().toString().trim();
            if (text.isEmpty()) {
                name.setError(context.getString(R.string.notification_category_empty));
            } else if (find(text) != null) {
                name.setError(context.getString(R.string.notification_category_exists));
            } else {
                // The id comes from the name, and the name is kept as typed for the row label.
                categories.add(new CloneSettings.Category(toId(text), text));
                name.setText("");
                // The rows are rebuilt so the new entry shows and the empty-list text goes away.
                showList();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setPaddingDp(layout, 20);
        layout.addView(list);
        layout.addView(name);
        layout.addView(add);
        setView(layout);
        showList();
    }

    /**
     * Returns the working list itself, not a copy, so later edits in the open dialog show up in it
     * too.
     */
    public List<CloneSettings.Category> getCategories() {
        return categories;
    }

    /**
     * Compares ids, not names: "Work Chat" and "work-chat" both give "work_chat", so the second is
     * refused as already listed.
     */
    private CloneSettings.Category find(String name) {
        for (CloneSettings.Category category : categories) {
            if (category.id.equals(toId(name))) {
                return category;
            }
        }
        return null;
    }

    /** The channel id of a name: lower case, runs of other characters as one underscore. */
    static String toId(String name) {
        // Example: "My Alerts!" becomes "my alerts!" and then "my_alerts_". Letters outside a-z
        // also become underscores, so "Ä" and "Ö" both give "_" and clash. Locale.ENGLISH keeps
        // the lower-casing the same on every device language.
        return name.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]+", "_");
    }

    /**
     * Clears and rebuilds all rows; with no categories it shows a single line of text instead.
     */
    private void showList() {
        Context context = getContext();
        list.removeAllViews();
        if (categories.isEmpty()) {
            TextView empty = new AppCompatTextView(context);
            empty.setText(R.string.no_notification_categories);
            list.addView(empty);
        }
        for (CloneSettings.Category category : categories) {
            LinearLayout row = new LinearLayout(context);
            TextView label = new AppCompatTextView(context);
            label.setText(category.name);
            // Width 0 with weight 1 makes the label take all the width the delete button leaves.
            row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button delete = new Button(context);
            delete.setText(R.string.replacement_delete);
            delete.setOnClickListener(v -> {
                // Removes the entry this row was built for, then rebuilds the rows so the deleted
                // row disappears.
                categories.remove(category);
                showList();
            });
            row.addView(delete);
            list.addView(row);
        }
    }
}
