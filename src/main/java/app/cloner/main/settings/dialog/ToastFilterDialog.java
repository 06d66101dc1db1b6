package app.cloner.main.settings.dialog;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Blocks all toasts, or those whose text holds a word of the filter. OK stores both. */
public class ToastFilterDialog extends BlockNotificationsDialog {

    public ToastFilterDialog(Context context, CloneSettings settings) {
        super(context, R.string.pref_title_block_toast, R.string.block_all_toasts, settings.blockAllToasts, settings.toastFilter);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            settings.blockAllToasts = blockAll.isChecked();
            settings.toastFilter = getFilter();
        });
    }
}
