/*
 * Wraps one Notification.Builder whose changes are reposted under a fixed id, so each update
 * replaces the same notification. Setters change the builder and call refresh, which posts only
 * after show; cancel hides it and stops refreshes until show is called again.
 */
package app.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

/** The notification that shows a clone run: its title, progress text and whether it is ongoing. */
public class CloningNotification {
    /**
     * The id comes from a fixed string's hash, so every instance posts to and cancels the same
     * notification.
     */
    private static final int ID = "cloning".hashCode();
    private final Context context;
    private final Notification.Builder builder;
    private boolean shown;
    public CharSequence title;

    public CloningNotification(Context context, CharSequence title) {
        this.context = context.getApplicationContext();
        this.title = title;
        builder = NotificationHelper.createBuilder(this.context, "cloning").setOnlyAlertOnce(true);
    }

    public void show() {
        shown = true;
        refresh();
    }

    public void setOngoing(boolean ongoing) {
        builder.setOngoing(ongoing);
        refresh();
    }

    public void setContentText(CharSequence text) {
        builder.setContentText(TextUtils.isEmpty(text) ? null : text);
        refresh();
    }

    /** Posts the notification again with its current content (once shown). */
    public void refresh() {
        if (shown) {
            // The title is reapplied on each post because the public title field can change
            // without any call.
            builder.setContentTitle(title);
            manager().notify(ID, builder.build());
        }
    }

    public void cancel() {
        shown = false;
        manager().cancel(ID);
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
