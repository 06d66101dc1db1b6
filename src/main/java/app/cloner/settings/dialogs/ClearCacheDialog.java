/*
 * Shows two checkboxes, started from clearCacheOnExit and clearCacheWhenNotUsed. The two are
 * independent: either, both or none may be ticked. Only OK writes them back, both together; Cancel
 * writes nothing.
 */
package app.cloner.settings.dialogs;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.lib.ViewUtils;

/**
 * When the clone clears its cache: on exit, and when it was not used for a while. OK stores both
 * choices; Cancel leaves them.
 */
public class ClearCacheDialog extends AlertDialog.Builder {
    public ClearCacheDialog(Context context, CloneSettings settings) {
        super(context);
        CheckBox onExit = new CheckBox(context);
        onExit.setText(R.string.clear_cache_on_exit);
        // Each box shows the stored value when the dialog opens.
        onExit.setChecked(settings.clearCacheOnExit);
        CheckBox whenNotUsed = new CheckBox(context);
        whenNotUsed.setText(R.string.clear_cache_when_not_used);
        whenNotUsed.setChecked(settings.clearCacheWhenNotUsed);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setPaddingDp(layout, 16);
        layout.addView(onExit);
        layout.addView(whenNotUsed);
        setTitle(R.string.clear_cache__title);
        setView(layout);
        setNegativeButton(android.R.string.cancel, null);
        // Both values are written in the same click, so the settings never keep one new choice and
        // one old one.
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            settings.clearCacheOnExit = onExit.isChecked();
            settings.clearCacheWhenNotUsed = whenNotUsed.isChecked();
        });
    }
}
