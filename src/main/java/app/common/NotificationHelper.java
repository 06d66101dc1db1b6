/*
 * Creates notification builders with shared defaults and registers the three channels that callers
 * refer to by id. On Android 8.0 and later a builder is tied to a channel id, so createChannels
 * must run before notifications are posted on those ids.
 */
package app.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.appcloner.sni.R;

public class NotificationHelper {

    public static Notification.Builder createBuilder(Context context, String channelId) {
        final Notification.Builder builder;
        // The channel id is only used from Android 8.0; older builders have no channel concept and
        // ignore it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //noinspection ConstantConditions
            builder = new Notification.Builder(context, channelId);
        } else {
            //noinspection deprecation
            builder = new Notification.Builder(context);
        }
        // Every notification built here plays the default sound and vibration.
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        builder.setSmallIcon(R.drawable.ic_notification);
        // setColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder.setColor(context.getResources().getColor(R.color.colorPrimary));
        return builder;
    }

    public static void createChannels(Context context) {
        Logger.info("NotificationHelper", "createNotificationChannels; ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                String name = context.getString(R.string.app_updates);
                // These ids must match the channelId strings passed to createBuilder;
                // re-registering an existing id is allowed, so calling this repeatedly is
                // harmless.
                NotificationChannel channel = new NotificationChannel("app_updates", name, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);

                name = context.getString(R.string.app_installations);
                channel = new NotificationChannel("app_installations", name, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);

                name = context.getString(R.string.cloning);
                // Low importance, so cloning notifications make no sound even though the builder
                // sets default sound.
                channel = new NotificationChannel("cloning", name, NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
