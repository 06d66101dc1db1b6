package app.toast;

import android.app.Application;
import android.content.Context;

import app.common.NotificationHelper;

/**
 * The app's Application: it holds the application context for code that runs before an activity
 * has one (ToastPresenter).
 */
public class ContextProvider extends Application {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        NotificationHelper.createChannels(this);
    }
}
