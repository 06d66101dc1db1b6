package helpers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

/** The app's accessibility services: whether one is switched on, and where the user switches it. */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    public static void openServiceSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    /** Whether the user has switched the service on in the accessibility settings. */
    public static boolean isServiceEnabled(Context context, String packageName, Class<?> service) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName wanted = new ComponentName(packageName, service.getName());
        for (String name : enabled.split(":")) {
            if (wanted.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }
}
