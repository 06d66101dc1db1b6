/*
 * List setting for notification visibility, drawn from CloneSettings.NotificationVisibility values
 * and labelled by notification_visibility_values. Its only addition is a warning, shown through an
 * InfoDialog under the key notification_visibility_warning, when SECRET is picked.
 */
package app.settings.notifications;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseListPreference;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;

import android.content.DialogInterface;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.lib.dialog.InfoDialog;

@Restricted
@Advanced
@Hidden
public class NotificationVisibility extends BaseListPreference {

    public NotificationVisibility() {
        super(R.drawable.ic_visibility_black_24dp, R.string.notification_visibility, "notificationVisibility",
                CloneSettings.NotificationVisibility.values(), R.array.notification_visibility_values);
    }

    @Override
    public boolean onValueSelected(Object value, DialogInterface dialog) {
        // Choosing SECRET shows a warning but is still accepted. The method always returns true.
        if (CloneSettings.NotificationVisibility.SECRET.equals(value)) {
            // Shown only for SECRET. SECRET.equals(value) is false for null, so a null value skips
            // the warning, and the list dialog passed in is left untouched.
            new InfoDialog(context, "notification_visibility_warning", R.string.warning)
                    .setTitle(R.string.notification_visibility)
                    .setMessage(R.string.secret_notification_warning)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }

        return true;
    }
}
