/*
 * Asks the activity manager for the running services and reports whether one matches both the
 * package name and the class's full name.
 */
package app.lib;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;

import java.util.List;

/** Whether a service of a package is running. */
public final class ServiceChecker {
    private ServiceChecker() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String packageName, Class<?> service) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // Both names must match, so a class of the same name in another package does not
            // count.
            if (info.service.getPackageName().equals(packageName) && info.service.getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }
}
