/*
 * Defines a toggle for a list of notification categories, active when that list holds any entry.
 * It is disabled whenever a single category name is set, while NotificationCategorySetting is
 * enabled only while this list is empty, so a set value on either side locks the other entry.
 */
package app.settings.notifications;

import app.ui.dialogs.DialogHelper;
import app.cloner.main.settings.dialog.NotificationCategoriesDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

import org.apache.commons.lang3.StringUtils;

@Restricted
@Advanced
@Hidden
public class NotificationCategoriesSetting extends ToggleSetting {
    public NotificationCategoriesSetting() {
        super(R.drawable.ic_message_text_outline_black_24dp, R.string.pref_title_notification_categories);
    }

    @Override
    public Boolean isActive() {
        return !settings.notificationCategories.isEmpty();
    }

    @Override
    public boolean isEnabled() {
        // Blank covers null, empty and whitespace-only names, so a name made only of spaces keeps
        // this entry enabled.
        return StringUtils.isBlank(settings.singleNotificationCategory);
    }

    @Override
    public void showDialog() {
        // Below API 26 (Android 8.0) only a notice is shown, and the settings stay untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            DialogHelper.showMessage(new AlertDialog.Builder(context).setTitle(R.string.pref_title_notification_categories),
                    context.getString(R.string.show_requires_android_version, "8.0"), android.R.string.ok, null);
            return;
        }

        final NotificationCategoriesDialog dialog = new NotificationCategoriesDialog(context, settings.notificationCategories);
        // OK replaces the whole list with the dialog's result, and cancel keeps the old list. The
        // dismiss listener still calls onSettingChanged either way.
        dialog.setTitle(R.string.pref_title_notification_categories)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> settings.notificationCategories = dialog.getCategories())
                .setOnDismissListener(d -> onSettingChanged())
                .show();
    }
}
