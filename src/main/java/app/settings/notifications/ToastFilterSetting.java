/*
 * Defines a toggle for blocking toast messages, active when the block-all-toasts flag is set or
 * the toast filter string is non-empty, with null and empty both counting as unset. Its dialog
 * edits the shared settings directly, and onSettingChanged runs when the dialog is dismissed.
 */
package app.settings.notifications;

import app.cloner.main.settings.dialog.ToastFilterDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;

import android.text.TextUtils;

import com.appcloner.sni.R;

@Restricted
@Advanced
@Hidden
public class ToastFilterSetting extends ToggleSetting {
    public ToastFilterSetting() {
        super(R.drawable.ic_chat_bubble_black_24dp, R.string.pref_title_block_toast);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.pref_summary_block_toast);
    }

    @Override
    public Boolean isActive() {
        return settings.blockAllToasts || !TextUtils.isEmpty(settings.toastFilter);
    }

    @Override
    public void showDialog() {
        new ToastFilterDialog(context, settings)
                .setOnDismissListener(d -> onSettingChanged())
                .show();
    }
}
