package app.base.core;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Puts a newly chosen preferred icon pack in force: the screens that show app icons are told. */
public final class IconPackSelector {
    public static final String ACTION_ICON_PACK_CHANGED = "com.ralralor.appcloner.action.ICON_PACK_CHANGED";
    public static final String EXTRA_PACKAGE_NAME = "package_name";

    private IconPackSelector() {
    }

    public static void applyIconPack(Activity activity, String packageName) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent(ACTION_ICON_PACK_CHANGED).putExtra(EXTRA_PACKAGE_NAME, packageName));
    }
}
