/*
 * Shows the explanation above a padded redirectExternalStorage check box and, on OK, copies the
 * box into the setting.
 */
package app.cloner.settings.dialogs;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.lib.ViewUtils;

/**
 * Explains redirecting the clone's external storage and switches it. OK stores the choice;
 * Cancel leaves it.
 */
public class RedirectStorageDialog extends AlertDialog.Builder {
    public RedirectStorageDialog(Context context, CloneSettings settings) {
        super(context);
        CheckBox redirect = new CheckBox(context);
        redirect.setText(R.string.redirect_external_storage__title);
        redirect.setChecked(settings.redirectExternalStorage);
        // The FrameLayout only wraps the check box, so that the box can carry padding apart from
        // the message.
        FrameLayout layout = new FrameLayout(context);
        ViewUtils.setPaddingDp(layout, 16);
        layout.addView(redirect);
        setTitle(R.string.redirect_external_storage__title);
        setMessage(R.string.redirect_external_storage__message);
        setView(layout);
        setNegativeButton(android.R.string.cancel, null);
        // The box is read only when OK is clicked, so toggling it without OK changes nothing.
        setPositiveButton(android.R.string.ok, (dialog, which) -> settings.redirectExternalStorage = redirect.isChecked());
    }
}
