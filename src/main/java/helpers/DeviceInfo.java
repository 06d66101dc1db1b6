package helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import app.toast.ContextProvider;

/** This device's id (the system's ANDROID_ID for this app) and whether the app is a debug build. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getDeviceId() {
        Context context = ContextProvider.getContext();
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isDebug() {
        Context context = ContextProvider.getContext();
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
