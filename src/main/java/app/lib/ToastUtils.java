package app.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.common.Logger;
import app.toast.ContextProvider;
import app.ui.dialogs.DialogHelper;

/**
 * Toasts from anywhere: each is shown with the application context on the UI thread, so callers
 * need neither a context nor to be on the UI thread. Error toasts append the exception's message.
 */
public final class ToastUtils {
    private static final String TAG = "ToastUtils";
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showToast(final CharSequence text, final int duration) {
        final Context context = ContextProvider.getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = () -> {
            try {
                Toast.makeText(context, text, duration).show();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            sHandler.post(show);
        }
    }

    public static void showToast(int messageId) {
        Context context = ContextProvider.getContext();
        if (context != null) {
            showToast(context.getText(messageId), Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(int messageId, Throwable throwable) {
        Context context = ContextProvider.getContext();
        if (context != null) {
            showToast(context.getText(messageId), throwable);
        }
    }

    public static void showToast(CharSequence text, Throwable throwable) {
        showToast(buildMessage(text, throwable, false), Toast.LENGTH_LONG);
    }

    public static void showToast(Activity activity, CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /** A message in the snackbar of the activity (the toast's place on a screen). */
    public static void showMessage(Activity activity, int messageId, boolean errorDialog) {
        DialogHelper.showSnackbar(activity, messageId, errorDialog);
    }

    /**
     * The text followed by the throwable's message (its class name when it has none); with
     * withClassName the simple class name is put before the message.
     */
    public static CharSequence buildMessage(CharSequence text, Throwable throwable, boolean withClassName) {
        if (throwable == null) {
            return text;
        }
        String message = throwable.getMessage();
        if (TextUtils.isEmpty(message)) {
            message = throwable.getClass().getSimpleName();
        } else if (withClassName) {
            message = throwable.getClass().getSimpleName() + ": " + message;
        }
        if (TextUtils.isEmpty(text)) {
            return message;
        }
        return TextUtils.concat(text, " ", message);
    }
}
