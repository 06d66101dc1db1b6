package helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.LinkedHashMap;

/** The installed icon packs, found by the theme actions that launchers look for. */
public final class IconPackRegistry {
    private static final String[] ACTIONS = {
            "org.adw.launcher.THEMES",
            "com.gau.go.launcherex.theme",
            "com.novalauncher.THEME",
    };

    private IconPackRegistry() {
    }

    /** Package name to label of each installed icon pack, in the order found. */
    public static LinkedHashMap<String, String> getIconPacks(Context context) {
        PackageManager pm = context.getPackageManager();
        LinkedHashMap<String, String> iconPacks = new LinkedHashMap<>();
        for (String action : ACTIONS) {
            for (ResolveInfo info : pm.queryIntentActivities(new Intent(action), PackageManager.GET_META_DATA)) {
                String packageName = info.activityInfo.packageName;
                if (!iconPacks.containsKey(packageName)) {
                    iconPacks.put(packageName, info.activityInfo.applicationInfo.loadLabel(pm).toString());
                }
            }
        }
        return iconPacks;
    }
}
