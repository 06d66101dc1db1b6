package app.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The installed apps, read once from the package manager and kept until a package is added,
 * changed or removed; then the cache is dropped and ACTION_INSTALLED_APPLICATIONS_CACHE_CHANGED
 * is sent locally so the lists reload. Each ApplicationInfo's name holds the app's label.
 */
public class InstalledAppsCache {
    public static final String ACTION_INSTALLED_APPLICATIONS_CACHE_CHANGED = "util.ACTION_INSTALLED_APPLICATIONS_CACHE_CHANGED";

    private static InstalledAppsCache sInstance;

    private final Context context;
    private List<ApplicationInfo> applications;
    private final Map<String, Drawable> icons = new HashMap<>();

    private InstalledAppsCache(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                invalidate();
            }
        }, filter);
    }

    public static synchronized InstalledAppsCache getInstance(Context context) {
        // A list fragment that is not on screen (the detail took its place) has no context.
        if (context == null && sInstance != null) {
            return sInstance;
        }
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new InstalledAppsCache(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Drops the cached apps and tells the lists. */
    public void invalidate() {
        synchronized (this) {
            applications = null;
            icons.clear();
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_INSTALLED_APPLICATIONS_CACHE_CHANGED));
    }

    /** The installed apps sorted by label, without system apps unless includeSystem. */
    public List<ApplicationInfo> getApplications(boolean includeSystem, int iconSize) {
        List<ApplicationInfo> all;
        synchronized (this) {
            if (applications == null) {
                PackageManager pm = context.getPackageManager();
                List<ApplicationInfo> loaded = new ArrayList<>();
                for (ApplicationInfo ai : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
                    if (ai.packageName.equals(context.getPackageName())) {
                        continue;
                    }
                    ai.name = String.valueOf(ai.loadLabel(pm));
                    loaded.add(ai);
                }
                Collator collator = Collator.getInstance();
                loaded.sort((a, b) -> collator.compare(a.name, b.name));
                applications = loaded;
            }
            all = applications;
        }
        List<ApplicationInfo> result = new ArrayList<>();
        for (ApplicationInfo ai : all) {
            if (includeSystem || (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                result.add(ai);
            }
        }
        return result;
    }

    /** The app's icon, loaded once; null when the package is not installed. */
    public synchronized Drawable getIcon(String packageName) {
        Drawable icon = icons.get(packageName);
        if (icon == null) {
            try {
                icon = context.getPackageManager().getApplicationIcon(packageName);
                icons.put(packageName, icon);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return icon;
    }
}
