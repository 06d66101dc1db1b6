package app.base.core.apps;

import android.content.Context;
import android.preference.PreferenceManager;

public final class AppUtils {
    private AppUtils() {
    }

    /** Whether clones are installed through root (the "install using root" setting). */
    public static boolean isRootInstallEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("install_using_root", false);
    }
}
