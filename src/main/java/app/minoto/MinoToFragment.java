/*
 * Exports or shares the installed APK files of apps the user selected. onSave keeps the selection
 * (after removeDuplicates) and opens a document picker with request code 0. onActivityResult
 * passes a successful result for that code to save, which copies each app's publicSourceDir file
 * to the chosen place on a background thread and posts the result snackbars through mHandler. The
 * selection is written to the saved instance state, so a picker result that arrives after the
 * fragment is recreated still finds it. onShare builds content URIs under the app's ApkProvider
 * authority and sends them through a chooser, and clearDataAndExit wipes the app's user data where
 * the platform allows and ends the process.
 */
package app.minoto;

import app.cloner.core.AppInfoHolder;
import app.ui.dialogs.DialogHelper;
import app.common.DocumentPicker;
import app.common.Logger;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.documentfile.provider.DocumentFile;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyMasterFragment;

import app.lib.ToastUtils;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public abstract class MinoToFragment extends MyMasterFragment {
    public static final String TAG = MinoToFragment.class.getSimpleName();
    /**
     * Bundle key for the selection; it is only written when a selection exists.
     */
    private static final String SAVE_HOLDERS = "save_holders";

    public int maxRetries = 5;
    /**
     * Set by onSave and read by save from a worker thread; it must be non-null before a picker
     * result reaches save, which dereferences it without a check.
     */
    public Collection<AppInfoHolder> mSaveApplicationInfoHolders;

    /** Keeps the selection for a picker result that reaches a fragment restored after recreation. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is missing when the fragment is first created or when no selection had been
        // made, so the field is only restored when there is something to restore.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_HOLDERS)) {
            mSaveApplicationInfoHolders = (Collection<AppInfoHolder>) savedInstanceState.getSerializable(SAVE_HOLDERS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mSaveApplicationInfoHolders != null) {
            // The selection is copied into an ArrayList because putSerializable needs a
            // Serializable value and the declared Collection type does not guarantee one.
            outState.putSerializable(SAVE_HOLDERS, new ArrayList<>(mSaveApplicationInfoHolders));
        }
    }

    public static void clearDataAndExit(Context context) {
        // clearApplicationUserData exists only from API 19, so older devices skip straight to the
        // exit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
        }
        // The process always ends with status 1, whether or not the data was cleared.
        System.exit(1);
    }

    @Override
    public void updateData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that reaches a detached fragment is dropped before any export starts.
        if (!isAdded()) {
            return;
        }

        // Request code 0 matches the one onSave passes to the picker; cancelled or other results
        // fall through to the superclass only.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            save(data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onSave(Collection<AppInfoHolder> applicationInfoHolders) {
        if (!isAdded()) {
            return;
        }
        try {
            removeDuplicates(applicationInfoHolders);
            mSaveApplicationInfoHolders = applicationInfoHolders;
            // With one app the picker saves a single file and suggests its name with an "apk"
            // extension; otherwise the multi-app branch of save treats the result as a folder.
            if (mSaveApplicationInfoHolders.size() == 1) {
                DocumentPicker.startSaveDialog(this, 0, R.string.apk_export_select_destination, mSaveApplicationInfoHolders.iterator().next().getFileName(getContext()), "apk", "apk");
            } else {
                DocumentPicker.startSaveDialog(this, 0, R.string.apk_export_select_destination, true);
            }
        } catch (Exception e) {
            // The selection may already be stored when this fails, but no picker result will
            // follow.
            Logger.error(TAG, e);
            ToastUtils.showToast(R.string.toast_export_failed, e);
        }
    }

    public void onShare(Collection<AppInfoHolder> appInfoHolders) {
        final ContextWrapper activity = getActivity();
        if (activity == null) {
            return;
        }

        try {
            removeDuplicates(appInfoHolders);
            // One app is sent with ACTION_SEND and its name as subject; several are sent together
            // with ACTION_SEND_MULTIPLE.
            if (appInfoHolders.size() == 1) {
                ApplicationInfo appInfo = appInfoHolders.iterator().next().getApplicationInfo(getContext());
                String appName = appInfo.name;
                Uri apkUri = Uri.parse("content://" + activity.getPackageName() + ".provider.ApkProvider/" + appInfo.publicSourceDir);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("application/vnd.android.package-archive");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                shareIntent.putExtra(Intent.EXTRA_STREAM, apkUri);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_apk)));
            } else {
                ArrayList<Uri> apkUriList = new ArrayList<>();
                for (AppInfoHolder appInfoHolder : appInfoHolders) {
                    ApplicationInfo appInfo = appInfoHolder.getApplicationInfo(getContext());
                    apkUriList.add(Uri.parse("content://" + activity.getPackageName() + ".provider.ApkProvider/" + appInfo.publicSourceDir));
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("application/vnd.android.package-archive");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, apkUriList);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_apk)));
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            ToastUtils.showToast(R.string.toast_share_failed, e);
        }

    }

    public void save(final Intent intent) {
        if (!isAdded()) {
            return;
        }
        // The progress snackbar is shown on the calling thread before copying starts, worded by
        // whether one or several APKs are exported.
        DialogHelper.showSnackbarWithAction(getActivity(), mSaveApplicationInfoHolders.size() == 1 ? R.string.apk_export_exporting_apk : R.string.apk_export_exporting_apks,
                R.string.empty, null, true);
        // Copying runs off the main thread; the success and failure snackbars are posted through
        // mHandler.
        new Thread() {
            @Override
            public void run() {
                try {
                    final Context context = getContext();

                    if (mSaveApplicationInfoHolders.size() == 1) {

                        ApplicationInfo appInfo = mSaveApplicationInfoHolders.iterator().next().getApplicationInfo(context);
                        // The single-app picker result is a document to write into directly.
                        OutputStream out = DocumentPicker.openOutputStream(context, intent);
                        try {
                            String name = appInfo.publicSourceDir;
                            FileUtils.copyFile(new File(name), out);
                            mHandler.post(() -> DialogHelper.showSnackbar(getActivity(), R.string.apk_export_apk_exported, true));
                        } finally {
                            // Closing in finally releases the stream even when the copy throws;
                            // that exception then reaches the outer catch.
                            IOUtils.closeQuietly(out);
                        }
                    } else {
                        DocumentFile destinationFolder = DocumentPicker.getDocumentFile(context, intent);
                        for (AppInfoHolder appInfoHolder : mSaveApplicationInfoHolders) {
                            ApplicationInfo appInfo = appInfoHolder.getApplicationInfo(context);
                            // Each APK becomes a new document in the picked folder, named by
                            // getFileName.
                            DocumentFile destinationFile = destinationFolder.createFile("application/vnd.android.package-archive", appInfoHolder.getFileName(context));
                            OutputStream out = context.getContentResolver().openOutputStream(destinationFile.getUri());
                            try {
                                String name = appInfo.publicSourceDir;
                                FileUtils.copyFile(new File(name), out);
                            } finally {
                                IOUtils.closeQuietly(out);
                            }
                        }
                        // Success is reported only after every file is copied; a failure part way
                        // stops the loop and leaves the files already written in place.
                        mHandler.post(() -> {
                            try {
                                DialogHelper.showSnackbar(getActivity(), R.string.apk_export_apks_exported, true);
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure in either branch is logged and a failure snackbar is posted;
                    // errors while showing that snackbar are only logged.
                    Logger.error(TAG, e);
                    mHandler.post(() -> {
                        try {
                            DialogHelper.showSnackbar(getActivity(), R.string.toast_export_failed, true);
                        } catch (Exception e1) {
                            Logger.error(TAG, e1);
                        }
                    });
                }
            }
        }.start();
    }
}
