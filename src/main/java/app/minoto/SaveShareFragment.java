/*
 * Provides a base for app-list fragments that act on selected installed apps: launching them,
 * opening their system settings page, reporting an issue, starting an uninstall, and exporting
 * their APK files by saving or sharing. Saving takes two steps: chooseSaveDestination stores the
 * selection in mSaveApplicationInfoHolders and opens a document picker, then onActivityResult
 * hands the picker result to save, which copies the files on a background thread. Sharing sends
 * content URIs for plain APKs, but when any selected app is an App Bundle it zips the base and
 * split APKs on a worker thread guarded by mPreparingFiles. Both paths first pass the full-version
 * feature check and, for bundles, a confirmation dialog. A static system-app toggle, driven from
 * the options menu, controls what getInstalledApplications asks the cache for, and updateData
 * reloads the list off the UI thread.
 */
package app.minoto;

import app.cloner.core.AppInfoHolder;
import app.cloner.core.CloneUtils;
import app.common.DocumentPicker;
import app.common.Logger;
import app.clone.dialog.TestAppDialog;
import app.ui.dialogs.DialogHelper;
import app.cloner.core.billing.FeatureManager;
import app.upgrade.options.UnlockFullVersionOption;
import app.lib.ApkInfoReader;
import app.lib.InstalledAppsCache;
import app.lib.ToastUtils;
import app.lib.dialog.InfoDialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;

import com.appcloner.sni.R;
import com.ralralor.appcloner.AppIssues;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.fragment.MyMasterFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * Base fragment for app lists with launch, save and share actions.
 */
public abstract class SaveShareFragment extends MyMasterFragment {
    public static final String TAG = SaveShareFragment.class.getSimpleName();

    /**
     * Request code for both the single-file and the folder picker; onActivityResult routes only
     * this code to save.
     */
    public static final int REQUEST_CODE_SAVE_FILE = 0;
    /**
     * Bundle key under which the pending save selection survives recreation.
     */
    private static final String SAVE_HOLDERS = "save_holders";

    /**
     * Static, so every instance shares it: the options menu flips it, onPrepareOptionsMenu mirrors
     * it as the check state, and getInstalledApplications passes it to the cache. It starts false.
     */
    public static boolean sShowSystemApps = false;

    /**
     * Supplies the list contents; updateData calls it on a background thread, so implementations
     * must not touch views.
     */
    abstract
    public List<AppInfoHolder> getAllApps();

    public static boolean getShowSystemApps() {
        return sShowSystemApps;
    }

    /**
     * Reflective handle to ApplicationInfo's declared versionCode field, looked up once by
     * getVersionCode and then reused by all instances.
     */
    public static Field sApplicationInfoVersionCodeField;

    /**
     * Selection waiting for a save destination: set by chooseSaveDestination before the picker
     * opens, restored in onCreate, and read by save when the picker result returns. Nothing here
     * clears it after a save.
     */
    public Collection<AppInfoHolder> mSaveApplicationInfoHolders;

    /** Keeps the selection for a picker result that reaches a fragment restored after recreation. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_HOLDERS)) {
            // Unchecked cast; onSaveInstanceState wrote an ArrayList, which fits the Collection
            // type.
            mSaveApplicationInfoHolders = (Collection<AppInfoHolder>) savedInstanceState.getSerializable(SAVE_HOLDERS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mSaveApplicationInfoHolders != null) {
            // Copied into an ArrayList because the field's declared type is only Collection, and
            // the Bundle needs a Serializable value.
            outState.putSerializable(SAVE_HOLDERS, new ArrayList<>(mSaveApplicationInfoHolders));
        }
    }

    /**
     * Resolves the version code in three tiers: a metadata entry on the ApplicationInfo, then the
     * declared versionCode field read by reflection, then CloneUtils' fallback by package name. A
     * metadata value of -1 counts as absent, so it falls through to reflection. Any exception in
     * the first two tiers, including a missing field, lands in the fallback.
     */
    public int getVersionCode(ApplicationInfo ai) {
        try {
            if (ai.metaData != null) {
                int versionCode = ai.metaData.getInt("com.ralralor.appcloner.versionCode", -1);
                if (versionCode != -1)
                    return versionCode;
            }
            // hidden field, read via reflection
            if (sApplicationInfoVersionCodeField == null) {
                sApplicationInfoVersionCodeField = ApplicationInfo.class.getDeclaredField("versionCode");
                sApplicationInfoVersionCodeField.setAccessible(true);
            }
            // If the field read or the cast to Integer throws, control goes to the fallback below.
            return (Integer) sApplicationInfoVersionCodeField.get(ai);
        } catch (Exception e) {
            return CloneUtils.getVersionCodeFallback(getContext(), ai.packageName);
        }
    }

    /**
     * Starts the package's launch intent in a new task. A null intent shows the cannot-start
     * toast, and an exception shows the same toast together with the error.
     */
    public void onLaunch(ApplicationInfo ai) {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        try {
            Intent launchIntent = ApkInfoReader.getLaunchIntent(activity, ai.packageName);
            if (launchIntent != null) {
                // setFlags replaces any flags already on the returned intent with NEW_TASK alone.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            } else {
                ToastUtils.showToast(R.string.cannot_start_app);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            ToastUtils.showToast(R.string.cannot_start_app, e);
        }
    }

    /**
     * Opens the system app details screen for the package; the isAdded check guards startActivity,
     * which needs the fragment attached.
     */
    public void onShowAppInfo(ApplicationInfo ai) {
        if (!isAdded()) {
            return;
        }
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Builds a package-scheme URI such as package:com.example.app, the data form the app
            // details settings action takes.
            intent.setData(Uri.fromParts("package", ai.packageName, null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, e);
            ToastUtils.showToast(R.string.open_app_info_error);
        }
    }

    /**
     * Hands issue reporting to the AppIssues instance for this activity; failures are logged and
     * shown as a toast.
     */
    public void onReportAppIssue(ApplicationInfo ai) {
        if (!isAdded()) {
            return;
        }
        try {
            FragmentActivity activity = getActivity();
            AppIssues.getInstance(activity).onReportIssue(activity, ai);
        } catch (Exception e) {
            Logger.error(TAG, e);
            ToastUtils.showToast(R.string.report_issue_error);
        }
    }

    /**
     * Asks the system uninstaller to remove the package for all users; the outcome is not observed
     * here.
     */
    public void onUninstall(ApplicationInfo ai) {
        if (!isAdded()) {
            return;
        }
        try {
            String packageName = ai.packageName;
            Uri packageUri = Uri.parse("package:" + packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
            uninstallIntent.putExtra(Intent.EXTRA_UNINSTALL_ALL_USERS, true);
            startActivity(uninstallIntent);
        } catch (Exception e) {
            Logger.error(TAG, e);
            ToastUtils.showToast(R.string.cannot_uninstall_app);
        }
    }

    /**
     * Entry point for saving. It stops when the fragment is detached or when allowSave refuses,
     * since allowSave has already shown its locked dialog. If any selected app is an App Bundle, a
     * warning dialog appears first and only its OK button continues to chooseSaveDestination.
     */
    public void onSave(Collection<AppInfoHolder> appInfoHolders) {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        if (!allowSave())
            return;
        if (haveAppBundles(appInfoHolders)) {
            new InfoDialog(activity, "app_bundle_save_message", R.string.do_not_show_again)
                    .setTitle(R.string.app_bundle_title)
                    .setMessage(R.string.app_bundle_message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        chooseSaveDestination(appInfoHolders);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            chooseSaveDestination(appInfoHolders);
        }
    }

    /**
     * Mirrors onSave for sharing, using a dialog key separate from the save path's and ending in
     * shareApps.
     */
    public void onShare(Collection<AppInfoHolder> appInfoHolders) {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        if (!allowShare())
            return;
        if (haveAppBundles(appInfoHolders)) {
            new InfoDialog(activity, "app_bundle_share_message", R.string.do_not_show_again)
                    .setTitle(R.string.app_bundle_title)
                    .setMessage(R.string.app_bundle_message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        shareApps(appInfoHolders);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            shareApps(appInfoHolders);
        }
    }

    /**
     * Returns true as soon as one holder resolves to an App Bundle; returns false when the
     * fragment is detached or the collection is empty.
     */
    private boolean haveAppBundles(Collection<AppInfoHolder> appInfoHolders) {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return false;
        for (AppInfoHolder appInfoHolder : appInfoHolders) {
            if (ApkInfoReader.isAppBundle(appInfoHolder.getApplicationInfo(activity)))
                return true;
        }
        return false;
    }

    /**
     * Calls removeDuplicates on the collection, stores it for save, and opens the picker. A single
     * plain APK gets a file-save dialog prefilled with its file name and the apk extension;
     * anything else gets the picker started with true, which save treats as a folder. The stored
     * selection must not change before save runs, because save repeats this size and bundle test
     * to learn which kind of URI came back.
     */
    private void chooseSaveDestination(Collection<AppInfoHolder> appInfoHolders) {
        if (getActivity() == null)
            return;
        try {
            MyMasterFragment.removeDuplicates(appInfoHolders);
            mSaveApplicationInfoHolders = appInfoHolders;
            // Example: one selected bundle gives size 1, but haveAppBundles is true, so it takes
            // the folder branch, where its split files can be written next to the base APK.
            if (mSaveApplicationInfoHolders.size() == 1 && !haveAppBundles(appInfoHolders)) {
                AppInfoHolder appInfoHolder = mSaveApplicationInfoHolders.iterator().next();
                String fileName = appInfoHolder.getFileName(getContext());
                DocumentPicker.startSaveDocument(this, REQUEST_CODE_SAVE_FILE, R.string.save_apk,
                        fileName, "apk", "apk");
            } else {
                DocumentPicker.startSaveDocument(this, REQUEST_CODE_SAVE_FILE, R.string.save_apk,
                        true);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            ToastUtils.showToast(R.string.backup_error, e);
        }
    }

    /**
     * Plain APKs are shared as content URIs under this app's provider authority, with ACTION_SEND
     * for one app and ACTION_SEND_MULTIPLE for several. Bundles need their base and split files
     * together, so they are packed into one zip on a worker thread and shared as a single file.
     */
    private void shareApps(final Collection<AppInfoHolder> appInfoHolders) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        try {
            MyMasterFragment.removeDuplicates(appInfoHolders);
            if (!haveAppBundles(appInfoHolders)) {
                if (appInfoHolders.size() == 1) {
                    ApplicationInfo ai = appInfoHolders.iterator().next().getApplicationInfo(getContext());
                    String fileName = ai.name;
                    Uri uri = Uri.parse("content://" + activity.getPackageName() + ".provider.AppProvider/" + ai.packageName);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("application/vnd.android.package-archive");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, fileName);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_apk)));
                } else {
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (AppInfoHolder appInfoHolder : appInfoHolders) {
                        ApplicationInfo ai = appInfoHolder.getApplicationInfo(getContext());
                        Uri uri = Uri.parse("content://" + activity.getPackageName() + ".provider.AppProvider/" + ai.packageName);
                        uris.add(uri);
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("application/vnd.android.package-archive");
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_apk)));
                }
            } else {
                // Drops repeated bundle share requests while a zip is being built; the flag is set
                // here on the UI thread and cleared in the worker's finally block.
                if (mPreparingFiles) {
                    return;
                }
                mPreparingFiles = true;
                DialogHelper.showSnackbarWithAction(getActivity(), R.string.saving_data, R.string.empty, null, true);
                new Thread() {
                    @Override
                    @SuppressLint("NewApi")
                    public void run() {
                        try {
                            // Default archive name when several apps are selected; a single app's
                            // zip takes its APK file name with .apk replaced, so Foo.apk becomes
                            // Foo.zip.
                            String zipName = "Apps.zip";
                            if (appInfoHolders.size() == 1) {
                                AppInfoHolder appInfoHolder = appInfoHolders.iterator().next();
                                String fileName = appInfoHolder.getFileName(activity);
                                zipName = fileName.replace(".apk", ".zip");
                            }
                            File zipFile = DialogHelper.createShareFile(activity, zipName);
                            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
                            // Entries are stored without compression, because APKs are already zip
                            // archives and deflating them again costs time for little gain.
                            zos.setLevel(Deflater.NO_COMPRESSION);
                            try {
                                for (AppInfoHolder appInfoHolder : appInfoHolders) {
                                    ApplicationInfo ai = appInfoHolder.getApplicationInfo(activity);
                                    String fileName = appInfoHolder.getFileName(activity);
                                    // For each app the base APK goes in under its file name,
                                    // followed by its split APKs when it is a bundle.
                                    zos.putNextEntry(new ZipEntry(fileName));
                                    FileInputStream fis = new FileInputStream(ai.publicSourceDir);
                                    try {
                                        IOUtils.copy(fis, zos);
                                    } finally {
                                        IOUtils.closeQuietly(fis);
                                    }
                                    if (ApkInfoReader.isAppBundle(ai)) {
                                        for (String splitPublicSourceDir : ai.splitPublicSourceDirs) {
                                            // The split_ prefix is dropped, so for base Foo.apk
                                            // the split file split_config.arm64_v8a.apk becomes
                                            // entry Foo-config.arm64_v8a.apk.
                                            String splitName = FilenameUtils.getBaseName(splitPublicSourceDir);
                                            if (splitName.startsWith("split_"))
                                                splitName = splitName.substring("split_".length());
                                            String splitFileName = fileName.replace(".apk", "-" + splitName + ".apk");
                                            zos.putNextEntry(new ZipEntry(splitFileName));
                                            FileInputStream splitIn = new FileInputStream(splitPublicSourceDir);
                                            try {
                                                IOUtils.copy(splitIn, zos);
                                            } finally {
                                                IOUtils.closeQuietly(splitIn);
                                            }
                                        }
                                    }
                                }
                            } finally {
                                // Closing finishes the archive before shareFile hands it on.
                                IOUtils.closeQuietly(zos);
                            }
                            DialogHelper.shareFile(activity, zipFile, "application/zip");
                            mHandler.post(ResultMessages.ZIP_COMPLETE);
                        } catch (Exception e) {
                            Logger.error(TAG, e);
                            // The error snackbar is posted through mHandler so that it is shown on
                            // the UI thread; the inner try catches failures there, for example
                            // when the fragment has detached by then.
                            mHandler.post(() -> {
                                try {
                                    DialogHelper.showSnackbar(getActivity(), R.string.cannot_load_data, true);
                                } catch (Exception e2) {
                                    Logger.error(TAG, e2);
                                }
                            });
                        } finally {
                            // Cleared on both success and failure, so a later share request can
                            // start a new zip.
                            mPreparingFiles = false;
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            DialogHelper.showSnackbar(getActivity(), R.string.cannot_load_data, true);
        }
    }

    public boolean mPreparingFiles;

    /**
     * Gates saving on the full-version feature. When that is unavailable it shows the
     * locked-option dialog itself and returns false, so callers just stop. The cast assumes the
     * host activity is MainActivity.
     */
    public boolean allowSave() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return false;
        }
        FeatureManager featureManager = FeatureManager.getInstance(activity);
        if (!featureManager.isAvailable(UnlockFullVersionOption.class, false)) {
            new TestAppDialog(activity, R.string.save_apk, R.string.locked_option_message, null).show();
            return false;
        }
        return true;
    }

    /**
     * Same check as allowSave, differing only in the dialog title.
     */
    public boolean allowShare() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return false;
        }
        FeatureManager featureManager = FeatureManager.getInstance(activity);
        if (!featureManager.isAvailable(UnlockFullVersionOption.class, false)) {
            new TestAppDialog(activity, R.string.share_apk, R.string.locked_option_message, null).show();
            return false;
        }
        return true;
    }


    /**
     * Handles only the save picker's result; any result other than RESULT_OK leaves the stored
     * selection unused. A detached fragment returns early and skips the super call as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isAdded()) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SAVE_FILE:
                if (resultCode == Activity.RESULT_OK) {
                    save(data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void save(final Intent data) {
        final Activity activity = getActivity();
        if (activity == null)
            return;
        // This must reach the same decision chooseSaveDestination made: a single plain APK opened a single-file
        // save dialog, so data is a document URI; anything else opened a folder picker, so data is
        // a tree URI. It is recomputed from mSaveApplicationInfoHolders, which chooseSaveDestination stored
        // before the picker was launched.
        final boolean singleCopy = mSaveApplicationInfoHolders.size() == 1 && !haveAppBundles(mSaveApplicationInfoHolders);
        DialogHelper.showSnackbarWithAction(getActivity(),
                singleCopy ? R.string.copying_file : R.string.copying_files, R.string.empty,
                null, true);
        // File copies run off the UI thread. The results and errors are posted through mHandler.
        new Thread() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void run() {
                try {
                    if (singleCopy) {
                        // Writes straight into the document the user named. Only the base APK is
                        // copied, which is enough because this branch excludes bundles.
                        ApplicationInfo ai = mSaveApplicationInfoHolders.iterator().next().getApplicationInfo(activity);
                        OutputStream os = DocumentPicker.openOutputStream(activity, data);
                        try {
                            File src = new File(ai.publicSourceDir);
                            FileUtils.copyFile(src, os);
                            mHandler.post(() -> DialogHelper.showSnackbar(getActivity(), R.string.saved_apk_file, true));
                        } finally {
                            IOUtils.closeQuietly(os);
                        }
                    } else {
                        // The tree URI becomes a DocumentFile folder, and each base APK and split
                        // is created in it as a new APK document.
                        DocumentFile parentDocument = DocumentPicker.getDocumentFile(activity, data);
                        for (AppInfoHolder appInfoHolder : mSaveApplicationInfoHolders) {
                            ApplicationInfo ai = appInfoHolder.getApplicationInfo(activity);
                            String fileName = appInfoHolder.getFileName(activity);
                            DocumentFile file = parentDocument.createFile("application/vnd.android.package-archive", fileName);
                            OutputStream os = activity.getContentResolver().openOutputStream(file.getUri());
                            try {
                                File src = new File(ai.publicSourceDir);
                                FileUtils.copyFile(src, os);
                            } finally {
                                IOUtils.closeQuietly(os);
                            }
                            // export App Bundle splits
                            if (ApkInfoReader.isAppBundle(ai)) {
                                for (String splitPublicSourceDir : ai.splitPublicSourceDirs) {
                                    // Splits use the same naming as the zip entries in shareApps:
                                    // the base file name plus "-" and the split name without
                                    // "split_".
                                    String splitName = FilenameUtils.getBaseName(splitPublicSourceDir);
                                    if (splitName.startsWith("split_"))
                                        splitName = splitName.substring("split_".length());
                                    String splitFileName = fileName.replace(".apk", "-" + splitName + ".apk");
                                    DocumentFile splitFile = parentDocument.createFile("application/vnd.android.package-archive", splitFileName);
                                    OutputStream splitOut = activity.getContentResolver().openOutputStream(splitFile.getUri());
                                    try {
                                        File splitSource = new File(splitPublicSourceDir);
                                        FileUtils.copyFile(splitSource, splitOut);
                                    } finally {
                                        IOUtils.closeQuietly(splitOut);
                                    }
                                }
                            }
                        }
                        // A single success message is shown after all apps. An exception stops the
                        // loop, and files already written stay in place.
                        mHandler.post(() -> {
                            try {
                                DialogHelper.showSnackbar(getActivity(), R.string.saved_apk_files, true);
                            } catch (Exception e) {
                                Logger.error(TAG, e);
                            }
                        });
                    }
                } catch (Exception e) {
                    // A failure in either branch reports backup_error through the UI handler.
                    Logger.error(TAG, e);
                    mHandler.post(() -> {
                        try {
                            DialogHelper.showSnackbar(getActivity(), R.string.backup_error, true);
                        } catch (Exception e2) {
                            Logger.error(TAG, e2);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Returns lastUpdateTime only when it is less than 2 days old (172,800,000 ms). Returns null
     * for packages whose name contains "com.ralralor", for packages that cannot be found, and for
     * anything older.
     */
    public static Long getRecentlyInstalledTimestamp(PackageManager pm, ApplicationInfo ai) {
        if (ai.packageName.contains("com.ralralor"))
            return null;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(ai.packageName, 0);
            // Example: an update 36 hours ago gives 129,600,000 ms, which is under 172,800,000, so
            // the timestamp is returned.
            if (System.currentTimeMillis() - packageInfo.lastUpdateTime < DateUtils.DAY_IN_MILLIS * 2)
                return packageInfo.lastUpdateTime;
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds the shared apps options menu after the parent's items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_apps_options, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Brings the checkbox in line with the static toggle each time the menu is prepared; the
        // null check covers a menu without that item.
        MenuItem item = menu.findItem(R.id.show_system_apps);
        if (item != null) {
            item.setChecked(sShowSystemApps);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.show_system_apps:
                // The flag is static, so both app pages in MainActivity reload to reflect it.
                // Failures, such as a page that is not created yet, are only logged.
                sShowSystemApps = !sShowSystemApps;
                try {
                    MainActivity activity = (MainActivity) getActivity();
                    activity.getAppsPage().fragment.updateData();
                    activity.getOtherAppsPage().fragment.updateData();
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Final, so subclasses shape the list only through getAllApps. It ends any action mode, then
     * clears the adapter and reloads on a worker thread; nothing happens while the adapter is
     * unset.
     */
    @Override
    public final void updateData() {
        if (mActionModeHelper != null) {
            mActionModeHelper.finish();
        }
        if (mAdapter != null) {
            rememberScrollPosition();
            // Marks a load in progress. The UI post's finally block resets it, or the worker's
            // catch does if getAllApps throws.
            mUpdating = true;
            mAdapter.clear();
            // load data in a new thread
            new Thread() {
                @Override
                public void run() {
                    try {
                        // get data
                        List<AppInfoHolder> applications = getAllApps();

                        // post UI handler
                        mHandler.post(() -> {
                            try {
                                // The fragment may have detached during the load; the finally
                                // block still resets mUpdating.
                                if (!isAdded()) {
                                    return;
                                }
                                // Cleared again just before filling, so the list holds only this
                                // load's results.
                                mAdapter.clear();
                                mAdapter.addAll(applications);
                                recallScrollPosition();
                                // Applies the current search query to the fresh data before the
                                // first item is preselected.
                                mAdapter.getFilter().filter(mQuery);
                                preselectFirstItem();
                            } catch (Exception e) {
                                // ignored
                            } finally {
                                mUpdating = false;
                            }
                        });
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                        mUpdating = false;
                    }
                }
            }.start();
        }
    }

    @Override
    public IntentFilter getUpdateReceiverIntentFilter() {
        // Matches the broadcast action announcing that the installed-applications cache changed.
        return new IntentFilter("util.ACTION_INSTALLED_APPLICATIONS_CACHE_CHANGED");
    }

    /**
     * Asks the shared cache for apps using the static system-app toggle and this fragment's icon
     * size.
     */
    public List<ApplicationInfo> getInstalledApplications() {
        return InstalledAppsCache.getInstance(getContext()).getApplications(sShowSystemApps, mIconSize);
    }
}
