/*
 * Boolean toggle for requestIgnoreBatteryOptimizations, annotated as needing the matching Android
 * permission. Enabling it below Marshmallow (API 23) is refused with a requires-API message.
 */
package app.assist;

import app.ui.dialogs.DialogHelper;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.BooleanItem;
import app.cloner.core.settings.base.Downloadable;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RequiresPermissions;
import app.cloner.core.settings.base.RootRequired;

@ListItem
@Downloadable
@RootRequired
@RequiresPermissions(value = "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
public class RequestIgnoreBatteryOptimizationsItem extends BooleanItem {

    public RequestIgnoreBatteryOptimizationsItem() {
        super(R.drawable.ic_battery_positive_black,
                R.string.request_ignore_battery_optimizations_title,
                R.string.request_ignore_battery_optimizations_summary,
                "requestIgnoreBatteryOptimizations");
    }

    @Override
    public void showDialog() {
        // Only the off-to-on path is checked, so a value that is already on can still be switched
        // off on older versions.
        if (!settings.requestIgnoreBatteryOptimizations && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            DialogHelper.showMessage(new AlertDialog.Builder(context)
                    .setTitle(R.string.request_ignore_battery_optimizations_title),
                    context.getString(R.string.cloner_requires_api_level, "6.0"),
                    android.R.string.ok, null);
            return;
        }
        super.showDialog();
    }
}
