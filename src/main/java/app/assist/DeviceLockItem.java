/*
 * Dialog entry for device locking. It is active when the deviceLockDeviceIdentifiers collection is
 * non-null and non-empty, and it refreshes the row when the dialog closes.
 */
package app.assist;

import app.cloner.settings.dialogs.DeviceLockDialog;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.Blog;
import app.cloner.core.settings.base.DialogItem;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;

@ListItem
@RootRequired
@Blog("https://blog.example/2019/08/18/device-locking/")
public class DeviceLockItem extends DialogItem {

    public DeviceLockItem() {
        super(R.drawable.ic_phonelink_lock_black_24dp,
                R.string.dll_device_lock);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.dll_device_lock_summary);
    }

    @Override
    public Boolean isActive() {
        // A null collection and an empty one both mean no lock is configured.
        return settings.deviceLockDeviceIdentifiers != null
                && !settings.deviceLockDeviceIdentifiers.isEmpty();
    }

    @Override
    public void showDialog() {
        new DeviceLockDialog(context, settings)
                .setOnDismissListener(di -> refresh())
                .show();
    }
}
