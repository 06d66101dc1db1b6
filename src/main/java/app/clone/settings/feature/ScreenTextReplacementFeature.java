/*
 * Edits the list of on-screen text replacements through a ReplacementListDialog subclass.
 * showDialog copies settings.screenTextReplacements into dialog items. The subclass adds a regex
 * checkbox bound to each item's "regExp" flag and caps the list size unless the small donation is
 * enabled. The OK button rewrites the settings list from the dialog's items, Cancel leaves
 * settings untouched, and every dismissal refreshes the entry.
 */
package app.clone.settings.feature;

import app.clone.dialog.ReplacementListDialog;
import app.cloner.core.settings.base.ActionFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.billing.FeatureManager;
import app.upgrade.options.DonateSmallOption;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import java.util.ArrayList;
import java.util.List;

@Hidden
@Restricted
@Advanced
public class ScreenTextReplacementFeature extends ActionFeature {

    public ScreenTextReplacementFeature() {
        super(R.drawable.ic_file_document_box_search_outline, R.string.replace_text_on_screen_info);
    }

    @Override
    public CharSequence getSummary() {
        // The summary is a fixed label, not a count of the replacements.
        return context.getString(R.string.replace_text_on_the_screen);
    }

    @Override
    public Boolean isActive() {
        return !settings.screenTextReplacements.isEmpty();
    }

    @Override
    public void showDialog() {
        // Copies each stored replacement into a new dialog item, so edits never touch settings
        // until OK. The regex flag travels in the flags map under "regExp".
        List<ReplacementListDialog.Replacement> items = new ArrayList<>();
        for (CloneSettings.ScreenTextReplacement replacement : settings.screenTextReplacements) {
            ReplacementListDialog.Replacement item = new ReplacementListDialog.Replacement();
            item.replace = replacement.replace;
            item.with = replacement.with;
            item.ignoreCase = replacement.ignoreCase;
            item.flags.put("regExp", replacement.regExp);
            items.add(item);
        }

        // Read once when the dialog opens, so the limit check and the regex checkbox share one
        // donation state for the dialog's lifetime.
        boolean donated = FeatureManager.getInstance(context).isEnabled(DonateSmallOption.class, false);

        ReplacementListDialog dialog = new ReplacementListDialog(context, items) {
            @NonNull
            @Override
            public String getAddLabel(Context context) {
                return context.getString(R.string.add_replacement);
            }

            @NonNull
            @Override
            public String getEmptyLabel(Context context) {
                return context.getString(R.string.no_replacements);
            }

            // Example: with 5 items and no donation, the limit label is shown; with 4 items, or
            // after donating, the base check decides.
            @Override
            public void checkLimit() {
                // without the donation only a few replacements can be added
                if (items.size() >= 5 && !donated) {
                    limitLabel.setText(R.string.number_replacements_limit);
                    limitLabel.setVisibility(View.VISIBLE);
                } else {
                    super.checkLimit();
                }
            }

            // checkBox is assigned only in addContent, so bindCurrent needs addContent to have run
            // first.
            public View view;
            public CheckBox checkBox;

            @Override
            public void bindCurrent() {
                // NONE means no item is selected, so the box is cleared instead of reading flags
                // from an item.
                if (current == ReplacementListDialog.NONE) {
                    checkBox.setChecked(false);
                } else {
                    // Unboxes the Boolean that showDialog and createItem store under "regExp".
                    checkBox.setChecked((Boolean) current.flags.get("regExp"));
                }
                super.bindCurrent();
            }

            @Override
            public void addContent(ViewGroup content) {
                view = LayoutInflater.from(ScreenTextReplacementFeature.this.context).inflate(R.layout.replacement_options, content);
                checkBox = view.findViewById(R.id.regexp_check_box);
                // Checking the box without the donation is undone at once and the donate hint is
                // shown. Unchecking from inside the listener fires it again with false, which
                // stores false in the current item before the outer return. Unchecking by the user
                // is always written through.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked && !donated) {
                        buttonView.setChecked(false);
                        view.findViewById(R.id.donate_text_view).setVisibility(View.VISIBLE);
                        return;
                    }
                    // Writes straight into the selected item's flags map, so the value reaches
                    // settings only when OK copies the items back.
                    current.flags.put("regExp", isChecked);
                });
            }

            @NonNull
            @Override
            public ReplacementListDialog.Replacement createItem() {
                // New items start with regExp set to false, so the Boolean casts in bindCurrent
                // and in the OK handler find a value.
                ReplacementListDialog.Replacement replacement = new ReplacementListDialog.Replacement();
                replacement.flags.put("regExp", false);
                return replacement;
            }
        };
        dialog.setTitle(R.string.replace_text_on_screen_info);
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.setPositiveButton(android.R.string.ok, (d, which) -> {
            // Clearing first and then re-adding from getItems replaces the whole list, so items
            // deleted in the dialog disappear and the order follows the dialog.
            settings.screenTextReplacements.clear();
            for (ReplacementListDialog.Replacement replacement : dialog.getItems()) {
                settings.screenTextReplacements.add(new CloneSettings.ScreenTextReplacement(replacement.replace, replacement.with,
                        replacement.ignoreCase, (Boolean) replacement.flags.get("regExp")));
            }
        });
        // Runs on any dismissal, whether or not OK saved anything.
        dialog.setOnDismissListener(d -> update());
        dialog.show();
    }
}
