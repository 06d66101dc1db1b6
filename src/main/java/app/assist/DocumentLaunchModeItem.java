/*
 * Boolean toggle for documentLaunchMode. Below Lollipop (API 21), switching it on shows a
 * requires-API message instead of reaching the base toggle.
 */
package app.assist;

import app.ui.dialogs.DialogHelper;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.BooleanItem;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;

@ListItem
@RootRequired
public class DocumentLaunchModeItem extends BooleanItem {
    
    public DocumentLaunchModeItem() {
        super(R.drawable.ic_launch_black_24dp, 
                R.string.document_launch_mode_title, 
                R.string.document_launch_mode_summary, 
                "documentLaunchMode");
    }

    @Override
    public void showDialog() {
        // Only turning the option on is blocked; if it is already on, an older device still
        // reaches the base toggle and can switch it off.
        if (!settings.documentLaunchMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DialogHelper.showMessage(new AlertDialog.Builder(context)
                    .setTitle(R.string.document_launch_mode_title),
                    context.getString(R.string.cloner_requires_api_level, "5.0"),
                    android.R.string.ok, null);
            return;
        }
        super.showDialog();
    }
}
