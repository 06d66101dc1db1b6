package app.lib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * A task that runs in the background (ProgressWorker) while a progress dialog shows; its
 * listeners run on the main thread through the handler.
 */
@SuppressWarnings("deprecation")
public class ProgressTask<T> {
    /** A listener for a result, an error or the dialog. */
    public interface Listener<V> {
        void on(V value);
    }

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ProgressDialog dialog;
    public CharSequence title;
    public CharSequence message;
    public Callable<T> task;
    public Listener<T> onSuccessListener;
    public Listener<Throwable> onFailureListener;
    public Listener<ProgressDialog> onCancelListener;

    public ProgressTask(Activity activity) {
        this.context = activity;
    }

    public ProgressDialog createDialog(Context context) {
        return new ProgressDialog(context);
    }

    /** A negative mode is a step of unknown length: the dialog shows it as indeterminate. */
    public void setProgressMode(int mode) {
        handler.post(() -> {
            if (dialog != null) {
                dialog.setIndeterminate(mode < 0);
            }
        });
    }
}
