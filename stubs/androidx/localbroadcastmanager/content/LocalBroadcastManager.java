package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx's LocalBroadcastManager: broadcasts within the app's process, handed to
 * the receivers whose filter matches on the main thread.
 */
public final class LocalBroadcastManager {
    private static LocalBroadcastManager sInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object[]> receivers = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new instance replaces the old one when the application context differs; androidx keeps
        // its first instance for the whole process.
        if (sInstance == null || sInstance.context != app) {
            sInstance = new LocalBroadcastManager(app);
        }
        return sInstance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(new Object[] {receiver, filter});
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.removeIf(entry -> entry[0] == receiver);
    }

    public synchronized boolean sendBroadcast(Intent intent) {
        List<BroadcastReceiver> matching = new ArrayList<>();
        for (Object[] entry : receivers) {
            IntentFilter filter = (IntentFilter) entry[1];
            if (filter.match(context.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                matching.add((BroadcastReceiver) entry[0]);
            }
        }
        for (BroadcastReceiver receiver : matching) {
            // A receiver unregistered after this call still gets the intent here, whereas androidx
            // skips receivers unregistered before delivery.
            handler.post(() -> receiver.onReceive(context, intent));
        }
        return !matching.isEmpty();
    }
}
