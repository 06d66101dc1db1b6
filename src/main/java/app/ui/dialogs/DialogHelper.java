/*
 * Static UI helpers for the app's screens: snackbars, runtime permission requests, a progress bar
 * added to dialogs, a "new" dot span, error dialogs, night-mode switching and file sharing. Every
 * snackbar overload resolves its strings and calls showSnackbarCore, which stores the snackbar in
 * sSnackbar and the time it appeared in sSnackbarShown. dismissSnackbar and dismissSnackbarDelayed
 * read and clear those two fields. The permission helpers run the caller's Runnable only when the
 * permission is granted and show a snackbar when it is denied. Call createShareFile first and
 * write to the file it returns, because shareFile accepts only files directly inside the cache
 * "shared" folder that createShareFile empties.
 */
package app.ui.dialogs;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;
import com.google.android.material.snackbar.Snackbar;

import app.common.Logger;
import app.lib.DialogStyler;
import app.lib.ToastUtils;
import app.lib.ViewUtils;
import app.util.ImageSpanUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

import util.RequestPermissionsActivity;

public class DialogHelper {
    private static final String TAG = "DialogHelper";

    @SuppressLint("StaticFieldLeak")
    public static Snackbar sSnackbar;
    /**
     * Wall-clock milliseconds when sSnackbar was shown; 0 means no snackbar is tracked, and
     * dismissSnackbarDelayed then does nothing.
     */
    public static long sSnackbarShown;
    /**
     * Main-thread handler that runs the delayed dismissals posted by dismissSnackbarDelayed;
     * showSnackbarCore clears it before each new show.
     */
    public static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Cached "new" dot image span. While it still holds its initial empty value, appendNewDot
     * tries to build it; if building throws, it stays empty and the next call tries again.
     */
    public static CharSequence sNewSpan = "";

    /**
     * Error snackbars use an indefinite duration and an OK action, so this one stays until the
     * user taps OK. A bad resource id is logged instead of thrown.
     */
    public static void showErrorSnackbar(final Activity activity, int messageId, final Throwable throwable) {
        try {
            CharSequence message = ToastUtils.buildMessage(activity.getText(messageId), throwable, false);
            showSnackbarCore(activity, message, null, null, true);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Copies the reference and clears both fields before dismissing, so a later
     * dismissSnackbarDelayed call finds nothing to dismiss.
     */
    public synchronized static void dismissSnackbar() {
        try {
            if (sSnackbar != null) {
                Snackbar snackbar = sSnackbar;
                sSnackbar = null;
                sSnackbarShown = 0;
                snackbar.dismiss();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public static void showSnackbar(final Activity activity, CharSequence text) {
        showSnackbarCore(activity, text, null, null, false);
    }

    public static void showErrorSnackbar(final Activity activity, CharSequence text, final Throwable throwable) {
        text = ToastUtils.buildMessage(text, throwable, false);
        showSnackbarCore(activity, text, null, null, true);
    }

    public static void showSnackbar(final Activity activity, int messageId, boolean error) {
        try {
            CharSequence text = activity.getText(messageId);
            showSnackbarCore(activity, text, null, null, error);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Requests read and write external storage together. The callback runs only on grant, with its
     * exceptions logged. A denial shows a plain, non-error snackbar.
     */
    public static void requestStoragePermissions(final Activity activity, final Runnable runnable) {
        RequestPermissionsActivity.PermissionRequest request = new RequestPermissionsActivity.PermissionRequest(activity);
        request.permissions = new String[] {
                permission.READ_EXTERNAL_STORAGE,
                permission.WRITE_EXTERNAL_STORAGE,
        };
        request.callback = new RequestPermissionsActivity.Callback() {
            @Override
            public void onPermissionsGranted() {
                Logger.debug(TAG, "onPermissionsGranted; ");
                try {
                    runnable.run();
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            }

            @Override
            public void onPermissionsDenied() {
                Logger.debug(TAG, "onPermissionsDenied; ");
                showSnackbar(activity, R.string.storage_permission_denied, false);
            }
        };
        request.start();
    }

    public static void showSnackbarWithAction(Activity activity, int messageId, int actionId, Runnable runnable) {
        try {
            CharSequence text = activity.getText(messageId);
            CharSequence actionText = activity.getText(actionId);
            // Always an error snackbar, so it stays up until the action is tapped. runnable may be
            // null, in which case the tap only clears the tracked state.
            showSnackbarCore(activity, text, actionText, runnable, true);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public static void showSnackbarWithAction(Activity activity, CharSequence text, int actionId, Runnable runnable) {
        try {
            CharSequence actionText = activity.getText(actionId);
            showSnackbarCore(activity, text, actionText, runnable, true);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public static void showSnackbarWithAction(Activity activity, int messageId, int actionId, Runnable runnable, boolean error) {
        try {
            CharSequence text = activity.getText(messageId);
            CharSequence actionText = activity.getText(actionId);
            showSnackbarCore(activity, text, actionText, runnable, error);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public static void showSnackbarWithAction(Activity activity, CharSequence text, int actionId, Runnable runnable, boolean error) {
        try {
            CharSequence actionText = activity.getText(actionId);
            showSnackbarCore(activity, text, actionText, runnable, error);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Empty text returns without showing anything. In MainActivity the parent view becomes the
     * root of the second registered window, such as an open dialog, so the snackbar appears above
     * it. If that lookup fails for any reason, the activity's content view is used. Any other
     * failure is logged, and the text is shown as a short toast instead.
     */
    public static void showSnackbarCore(final Activity activity, CharSequence text, CharSequence actionText, final Runnable runnable, boolean error) {
        try {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            View parentView = activity.findViewById(android.R.id.content);
            try {
                // in the main activity, show the snackbar in a window opened on top of it (e.g. a dialog)
                if (activity instanceof MainActivity) {
                    List<ViewParent> viewRoots = ViewUtils.getViewRoots();
                    if (viewRoots.size() > 1) {
                        // Only the second view root is checked, even when more windows are open.
                        ViewParent viewRoot = viewRoots.get(1);
                        if ("android.view.ViewRootImpl".equals(viewRoot.getClass().getName())) {
                            // ViewRootImpl is not public API, so its getView method is looked up
                            // and called by reflection.
                            Method getView = viewRoot.getClass().getMethod("getView");
                            View rootView = (View) getView.invoke(viewRoot);
                            if (!rootView.getClass().getName().contains("android.widget.PopupWindow")) {
                                Context context = rootView.getContext();
                                // Only one level of ContextWrapper is unwrapped, so the window's
                                // context must be MainActivity itself or a direct wrapper of it.
                                if ((context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext()
                                        : context) instanceof MainActivity) {
                                    parentView = rootView;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                Logger.error(TAG, t);
            }
            sSnackbar = Snackbar.make(parentView, text, error ? Snackbar.LENGTH_INDEFINITE :
                    Snackbar.LENGTH_LONG);
            if (actionText == null) {
                // Without this, an indefinite error snackbar would have no button to close it.
                if (error) {
                    actionText = activity.getString(android.R.string.ok);
                }
            }
            if (!TextUtils.isEmpty(actionText)) {
                // Tapping the action dismisses the snackbar, as Snackbar does by default. It runs
                // runnable, if any, and then clears the static state so the delayed dismissal sees
                // nothing.
                sSnackbar.setAction(actionText, view -> {
                    if (runnable != null) {
                        try {
                            runnable.run();
                        } catch (Exception e) {
                            Logger.error(TAG, e);
                        }
                    }
                    sSnackbar = null;
                    sSnackbarShown = 0;
                });
                sSnackbar.setActionTextColor(activity.getResources().getColor(R.color.colorPrimary));
            }
            // Cancels any dismissal still pending from dismissSnackbarDelayed before the new show
            // time is recorded.
            sHandler.removeCallbacksAndMessages(null);
            sSnackbarShown = System.currentTimeMillis();
            sSnackbar.show();
        } catch (Exception e) {
            Logger.error(TAG, e);
            if (text != null) {
                ToastUtils.showToast(text.toString(), Toast.LENGTH_SHORT);
            }
        }
    }

    /** only dismisses the snackbar if it has already been shown for 5 seconds and
     * if no new snackbar was shown in the meanwhile.
     */
    public synchronized static void dismissSnackbarDelayed(int delay) {
        // The 5-second minimum is fixed; delay only sets how long after this check the dismiss
        // runs. For example, shown at t=0: a call at t=3000 does nothing, while a call at t=6000
        // with delay 500 clears the fields at once and dismisses at t=6500. A snackbar whose
        // action was tapped has sSnackbarShown 0 and is skipped.
        try {
            if (sSnackbar != null && sSnackbarShown != 0) {
                if (sSnackbarShown < System.currentTimeMillis() - 1000 * 5) {
                    final Snackbar snackbar = sSnackbar;
                    sSnackbar = null;
                    sSnackbarShown = 0;

                    sHandler.postDelayed(() -> {
                        try {
                            // Exceptions from dismissing are ignored.
                            snackbar.dismiss();
                        } catch (Exception e) {
                        }
                    }, delay);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @SuppressLint("InflateParams")
    public static MaterialProgressBar addProgressBar(Dialog dialog) {
        try {
            Context context = dialog.getContext();
            ViewGroup frameLayout = (ViewGroup) dialog.getWindow().findViewById(com.google.android.material.R.id.parentPanel);
            if (frameLayout == null) {
                int id = context.getResources().getIdentifier("parentPanel", "id", "android");
                frameLayout = (ViewGroup) dialog.getWindow().findViewById(id);
            }
            MaterialProgressBar progressBar = (MaterialProgressBar) LayoutInflater.from(context)
                    .inflate(R.layout.dialog_progress_bar, null);
            progressBar.setVisibility(View.INVISIBLE);
            frameLayout.addView(progressBar);
            // Layout params exist only after addView has attached the bar to the panel, so the
            // height is set afterwards.
            ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
            layoutParams.height = ViewUtils.dpToPx(context, 4.0F);
            return progressBar;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /**
     * Appends U+FEFF, a zero-width no-break character, and then the cached dot span, so no line
     * break falls between the text and the dot. If the span could not be built, only that
     * character is appended.
     */
    public static CharSequence appendNewDot(Context context, CharSequence text) {
        if ("".equals(sNewSpan)) {
            try {
                sNewSpan = ImageSpanUtils.createImageSpan("", context, R.drawable.ic_new_dot_red);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return TextUtils.concat(text, "\uFEFF", sNewSpan);
    }

    /**
     * Each call adds another dot, so calling it twice on the same view shows two dots.
     */
    public static void appendNewDot(TextView textView) {
        CharSequence text = textView.getText();
        Context context = textView.getContext();
        text = appendNewDot(context, text);
        textView.setText(text);
    }

    /** Shows the message in the dialog the builder (with its title) makes, with one button. */
    public static AlertDialog showMessage(AlertDialog.Builder builder, CharSequence message, int buttonId, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = builder.setMessage(message).setPositiveButton(buttonId, listener).show();
        DialogStyler.applyDialogStyle(dialog);
        return dialog;
    }

    /**
     * A null context returns null without showing a dialog. The message is built by
     * buildErrorMessage, followed by a single OK button.
     */
    public static Dialog showErrorDialog(Context context, int title, int message, Throwable throwable) {
        if (context == null) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(buildErrorMessage(context, message, throwable))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        DialogStyler.applyDialogStyle(dialog);
        return dialog;
    }

    /**
     * Detail text is the throwable's message, prefixed with the exception's simple class name when
     * that name is longer than 3 characters. An empty message falls back to toString(). For
     * example, IOException("disk full") gives "IOException: disk full". The detail is
     * HTML-escaped, so its characters show literally, then wrapped in small text after two line
     * breaks.
     */
    public static CharSequence buildErrorMessage(@NonNull Context context, int message, @Nullable Throwable throwable) {
        CharSequence details = "";
        if (throwable != null) {
            String errorText = throwable.getMessage();
            if (TextUtils.isEmpty(errorText)) {
                errorText = throwable.toString();
            } else {
                String exceptionName = throwable.getClass().getSimpleName();
                if (exceptionName.length() > 3) {
                    errorText = exceptionName + ": " + errorText;
                }
            }
            details = Html.fromHtml("<br/><br/><small>" + Html.escapeHtml(errorText) + "</small>");
        }
        return TextUtils.concat(context.getText(message), details);
    }

    public static void requestLocationPermission(final Activity activity, final Runnable runnable) {
        RequestPermissionsActivity.PermissionRequest request = new RequestPermissionsActivity.PermissionRequest(activity);
        request.permissions = new String[] {
                permission.ACCESS_FINE_LOCATION,
        };
        request.callback = new RequestPermissionsActivity.Callback() {
            @Override
            public void onPermissionsGranted() {
                Logger.debug(TAG, "onPermissionsGranted; ");
                try {
                    runnable.run();
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            }

            @Override
            public void onPermissionsDenied() {
                Logger.debug(TAG, "onPermissionsDenied; ");
                showSnackbar(activity, R.string.location_permission_denied, false);
            }
        };
        request.start();
    }

    /**
     * Does nothing below API 29, and unknown theme strings are ignored. The mode is applied both
     * as the app default and as the local mode of the running MainActivity, if one exists.
     */
    public static void setTheme(String theme) {
        Logger.logTrace(TAG, "setTheme; theme: " + theme);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppCompatActivity mainActivity = MainActivity.getInstance();
            if ("SYSTEM_DEFAULT".equals(theme)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                if (mainActivity != null) {
                    mainActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }
            } else if ("LIGHT".equals(theme)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                if (mainActivity != null) {
                    mainActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
            } else if ("DARK".equals(theme)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                if (mainActivity != null) {
                    mainActivity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
            }
        }
    }

    /**
     * A blank name throws IllegalArgumentException. The folder is emptied on every call, so files
     * from earlier shares are deleted. The returned File is not created.
     */
    public static File createShareFile(Context context, String name) throws IOException {
        if (StringUtils.isBlank(name)) {
            throw new IllegalArgumentException("No file name provided.");
        }
        File cacheFolder = context.getCacheDir();
        File shareFolder = new File(cacheFolder, "shared");
        FileUtils.forceMkdir(shareFolder);
        FileUtils.cleanDirectory(shareFolder);
        return new File(shareFolder, name);
    }

    public static void shareFile(Context context, File file, String mimeType) {
        if (file == null) {
            throw new IllegalArgumentException("No file to share provided.");
        }
        if (!file.exists() || !file.isFile()) {
            throw new IllegalArgumentException("File to share doesn't exist or is not a file.");
        }
        File cacheFolder = context.getCacheDir();
        File shareFolder = new File(cacheFolder, "shared");
        // File.equals compares paths, so the file's parent must use the same path form as
        // getCacheDir(), as files from createShareFile do.
        if (!shareFolder.equals(file.getParentFile())) {
            throw new IllegalArgumentException("File to be shared in wrong directory.");
        }
        // The name is URI-encoded, so "a b.txt" becomes "shared/a%20b.txt" under the package's
        // ShareFileProvider authority.
        Uri uri = Uri.parse("content://" + context.getPackageName() + ".provider.ShareFileProvider/shared/" + Uri.encode(file.getName()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_with)));
    }
}
