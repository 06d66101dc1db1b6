/*
 * Defines a toggle that holds one notification category name typed by the user. It is active when
 * that name is not blank, and it is enabled only while the category list edited by
 * NotificationCategoriesSetting is empty, so each entry locks the other once it has a value.
 * Editing goes through a text input dialog prefilled with the saved name.
 */
package app.settings.notifications;

import app.ui.dialogs.DialogHelper;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

import android.os.Build;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

import app.lib.EditTextStyler;
import util.dialog.InputDialogBuilder;

import org.apache.commons.lang3.StringUtils;

@Restricted
@SinceVersion("1.5.25")
@Advanced
@Hidden
public class NotificationCategorySetting extends ToggleSetting {
    public NotificationCategorySetting() {
        super(R.drawable.ic_message_outline, R.string.pref_title_notification_category);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.pref_summary_notification_category);
    }

    @Override
    public Boolean isActive() {
        return StringUtils.isNotBlank(settings.singleNotificationCategory);
    }

    @Override
    public boolean isEnabled() {
        return settings.notificationCategories.isEmpty();
    }

    @Override
    public void showDialog() {
        // Below API 26 only a notice appears, and nothing is stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            DialogHelper.showMessage(new AlertDialog.Builder(context).setTitle(R.string.pref_title_notification_category),
                    context.getString(R.string.show_requires_android_version, "8.0"), android.R.string.ok, null);
            return;
        }

        // The anonymous subclass shapes the input field. Words start capitalised, the saved name
        // is prefilled, and the whole name is selected on focus, so typing replaces it instead of
        // appending to it.
        final InputDialogBuilder inputDialog = new InputDialogBuilder(context) {
            @Override
            public EditText createEditText() {
                EditText editText = super.createEditText();
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                editText.setText(NotificationCategorySetting.this.settings.singleNotificationCategory);
                editText.setSelectAllOnFocus(true);
                EditTextStyler.applyStyle(editText);
                return editText;
            }
        };
        inputDialog.setTitle(R.string.pref_title_notification_category)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // Saving an empty or all-space entry makes isActive false. Unlike most of the
                    // other entries here, onSettingChanged runs only on OK, not on cancel or plain
                    // dismissal.
                    settings.singleNotificationCategory = inputDialog.getText().toString();
                    onSettingChanged();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
