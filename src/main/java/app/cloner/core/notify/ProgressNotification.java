package app.cloner.core.notify;

import android.app.Activity;

/** The notification of a clone package's install or update, whose id is the hash of its tag (the package). */
public class ProgressNotification {
    public final Activity activity;
    public final String tag;

    public ProgressNotification(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }
}
