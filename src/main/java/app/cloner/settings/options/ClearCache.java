/*
 * Sums up two cache-clearing flags as one toggle row, and edits both in a dialog. Dismissing the
 * dialog calls refresh, so the row matches whatever the dialog changed.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.ReceiverActions;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.settings.dialogs.ClearCacheDialog;

import android.content.DialogInterface;

import com.appcloner.sni.R;

@ReceiverActions("com.ralralor.appcloner.classes.ClearCacheReceiver")
@SinceVersion("1.5.1")
@Advanced
@Hidden
public class ClearCache extends ToggleSetting {
    public ClearCache() {
        super(R.drawable.ic_broom_black_24dp, R.string.clear_cache__title);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.clear_cache__help);
    }

    @Override
    public Boolean getChecked() {
        // Checked when either flag is on; unchecked only when both are off.
        return settings.clearCacheOnExit
                || settings.clearCacheWhenNotUsed;
    }

    @Override
    public void onClick() {
        ClearCacheDialog clearCacheDialog = new ClearCacheDialog(context, settings);
        clearCacheDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refresh();
            }
        });
        clearCacheDialog.show();
    }
}
