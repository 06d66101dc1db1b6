/*
 * Edits a list of notification text replacements, each holding a search text, a replacement, a
 * case flag and four booleans choosing title, content, messages and actions. showDialog copies the
 * stored entries into new Replacement objects. An anonymous ReplacementListDialog subclass adds a
 * bar of four checkboxes bound to the item being edited, and OK rebuilds the stored list from the
 * dialog's items. Cancel leaves the stored list as it was.
 */
package app.settings.notifications;

import app.clone.dialog.ReplacementListDialog;
import app.clone.dialog.ReplacementListDialog.Replacement;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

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

@Restricted
@SinceVersion("1.4.7")
@Advanced
@Hidden
public class NotificationTextReplaceSetting extends ToggleSetting {
    public NotificationTextReplaceSetting() {
        super(R.drawable.ic_search_black_24dp, R.string.pref_title_notification_replace);
    }

    @Override
    public Boolean isActive() {
        return !settings.notificationTextReplacements.isEmpty();
    }

    @Override
    public void showDialog() {
        // Because the dialog works on this new list and new objects, its edits reach settings only
        // through the OK handler.
        List<Replacement> replacements = new ArrayList<>();
        for (CloneSettings.NotificationTextReplacement item : settings.notificationTextReplacements) {
            Replacement replacement = new Replacement();
            replacement.replace = item.replace;
            replacement.with = item.with;
            replacement.ignoreCase = item.ignoreCase;
            // The four target areas travel in the generic flags map under these keys. The checkbox
            // listeners, loadState, createItem and the OK handler all use the same key
            // strings.
            replacement.flags.put("replaceInTitle", item.replaceInTitle);
            replacement.flags.put("replaceInContent", item.replaceInContent);
            replacement.flags.put("replaceInMessages", item.replaceInMessages);
            replacement.flags.put("replaceInActions", item.replaceInActions);
            replacements.add(replacement);
        }

        final ReplacementListDialog dialog = new ReplacementListDialog(context, replacements) {
            // addContent sets these views and loadState reads them, so loadState depends on
            // addContent having run first.
            public View container;
            public CheckBox titleCheckBox;
            public CheckBox contentCheckBox;
            public CheckBox messagesCheckBox;
            public CheckBox actionsCheckBox;

            @Override
            public @NonNull String getTitle(Context context) {
                return context.getString(R.string.options_replace_in);
            }

            @Override
            public @NonNull String getSummary(Context context) {
                return context.getString(R.string.options_replace_in_summary);
            }

            @Override
            public void addContent(ViewGroup parent) {
                // With a non-null parent, inflate attaches the layout to it and returns the parent
                // itself. container is therefore parent, and the lookups below search the whole
                // parent.
                container = LayoutInflater.from(NotificationTextReplaceSetting.this.context).inflate(R.layout.replace_options_bar, parent);
                titleCheckBox = container.findViewById(R.id.titleCheckBox);
                contentCheckBox = container.findViewById(R.id.contentCheckBox);
                messagesCheckBox = container.findViewById(R.id.messagesCheckBox);
                actionsCheckBox = container.findViewById(R.id.actionsCheckBox);

                // Each tick writes straight into the flags of current, the item being edited, so
                // no separate save step is needed for the four areas.
                titleCheckBox.setOnCheckedChangeListener((v, isChecked) -> current.flags.put("replaceInTitle", isChecked));
                contentCheckBox.setOnCheckedChangeListener((v, isChecked) -> current.flags.put("replaceInContent", isChecked));
                messagesCheckBox.setOnCheckedChangeListener((v, isChecked) -> current.flags.put("replaceInMessages", isChecked));
                actionsCheckBox.setOnCheckedChangeListener((v, isChecked) -> current.flags.put("replaceInActions", isChecked));
            }

            @Override
            public void loadState() {
                // A fresh item starts with all four areas ticked, matching createItem.
                if (current == newItem) {
                    // Whenever a box actually changes state, these calls fire the listeners above,
                    // which store true into current's flags as well.
                    titleCheckBox.setChecked(true);
                    contentCheckBox.setChecked(true);
                    messagesCheckBox.setChecked(true);
                    actionsCheckBox.setChecked(true);
                } else {
                    // The casts rely on each key having been filled by the copy loop or by
                    // createItem.
                    titleCheckBox.setChecked((Boolean) current.flags.get("replaceInTitle"));
                    contentCheckBox.setChecked((Boolean) current.flags.get("replaceInContent"));
                    messagesCheckBox.setChecked((Boolean) current.flags.get("replaceInMessages"));
                    actionsCheckBox.setChecked((Boolean) current.flags.get("replaceInActions"));
                }
                super.loadState();
            }

            @Override
            public @NonNull Replacement createItem() {
                // Each new entry carries all four keys, so the casts in loadState and in the OK
                // handler find a value.
                Replacement replacement = new Replacement();
                replacement.flags.put("replaceInTitle", true);
                replacement.flags.put("replaceInContent", true);
                replacement.flags.put("replaceInMessages", true);
                replacement.flags.put("replaceInActions", true);
                return replacement;
            }
        };
        dialog.setTitle(R.string.pref_title_notification_replace)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // The stored list is cleared and refilled in dialog order, so deletions and
                    // reordering made in the dialog carry over. onSettingChanged still runs on
                    // every dismissal, whether OK was pressed or not.
                    settings.notificationTextReplacements.clear();
                    for (Replacement item : dialog.getItems()) {
                        settings.notificationTextReplacements.add(new CloneSettings.NotificationTextReplacement(item.replace, item.with, item.ignoreCase,
                                (boolean) item.flags.get("replaceInTitle"),
                                (boolean) item.flags.get("replaceInContent"),
                                (boolean) item.flags.get("replaceInMessages"),
                                (boolean) item.flags.get("replaceInActions")));
                    }
                })
                .setOnDismissListener(d -> onSettingChanged())
                .show();
    }
}
