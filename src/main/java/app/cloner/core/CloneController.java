/*
 * Drives one app-cloning run from first warning to installing the result, as a chain of dialogs in
 * which each confirming button calls the next step: showCloneWarning, showIssues, checkForUpdate,
 * checkAntivirusWarning, checkStorageSpace and finally doCloneApp. doCloneApp builds a
 * ProgressTask whose background task calls performCloning once, or once per clone number in batch
 * mode, and then either installs and reports the APKs or shows a failure dialog. The chain shares
 * mutable state through fields: safeUpdate and safeUpdateTargetApkFile are chosen in
 * checkForUpdate and read during cloning, while premium, lowMemoryMode, progressTask and
 * progressText are set in doCloneApp before the worker reads them. The static helpers
 * isBannedLegally and checkCloneAllowed decide whether a package may be cloned at all.
 */
package app.cloner.core;

import app.cloner.core.install.InstallHelper;
import app.cloner.core.notify.ConfirmDialog;
import app.cloner.core.notify.ProgressNotification;
import app.cloner.core.billing.FeatureManager;
import app.cloner.core.activity.ExitGuard;
import app.cloner.core.assets.AssetProvider;
import app.cloner.core.codec.Sha256;
import app.ui.dialogs.CloneProgressDialog;
import app.ui.dialogs.DialogHelper;
import app.common.CloningNotification;
import app.common.ErrorReporter;
import app.common.Logger;
import app.upgrade.options.GoogleMapsSupportOption;
import app.upgrade.options.UnlockFullVersionOption;
import app.common.text.util.StringHelpers;
import app.lib.ApkInfoReader;
import helpers.DeviceInfo;
import helpers.DialogUtils;
import app.lib.DialogStyler;
import app.lib.Hashing;
import app.lib.LoadingDialog;
import app.lib.NameValidator;
import app.lib.ProgressOnShowListener;
import app.lib.ProgressTask;
import app.lib.ProgressUpdater;
import app.lib.ProgressWorker;
import app.lib.ServiceChecker;
import app.lib.SettingsHelper;
import app.lib.TempFiles;
import app.lib.ToastUtils;
import app.lib.ViewUtils;
import app.lib.dialog.InfoDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appcloner.sni.R;
import com.ralralor.appcloner.AppIssues;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.Config;
import com.ralralor.appcloner.InstallService;
import com.ralralor.appcloner.PackageNameReplacer;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.activity.UpdateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.ZipException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ObjectUtils;

import pxb.android.axml.Axml;

public class CloneController {
    /**
     * Packages that are always refused by isBannedLegally unless isWhitelisted matches the device
     * and package. The double-brace initializer makes an anonymous HashSet subclass, and the set
     * stays mutable.
     */
    public static final Set<String> clonePackageBlocklist = new HashSet<String>() {{
        add("com.whatsapp");
        add("com.whatsapp.w4b");
        add("com.whatsapp.wallpaper");
    }};

    public final Activity activity;
    public final CloningNotification cloningNotification;
    public final ApplicationInfo appInfo;
    /**
     * True for any host activity except an UpdateActivity; it is passed on to
     * InstallHelper.installApks.
     */
    public final boolean fromMainActivity;
    public final String appName;
    public final String packageName;
    /**
     * The original package name drives the issue lookups in showIssues and the error reports.
     * packageName drives the update-file lookup, the storage check and the notification tag.
     */
    public final String originalPackageName;
    public final String apkFilePath;
    /**
     * Filled only in the constructor and only on API 21 or later; null or empty split paths are
     * skipped, so the list may be empty.
     */
    public final List<String> splitApkPaths = new ArrayList<>();
    /**
     * Three states: null means nothing has been chosen yet, and checkForUpdate offers the
     * older-update notice only then. True makes getMetaData add a manifest flag and makes
     * backupApkFile store a copy of safeUpdateTargetApkFile.
     */
    public Boolean safeUpdate;
    public File safeUpdateTargetApkFile;
    public final CloneSettings cloneSettings;
    public final AssetProvider assetProvider;
    /**
     * Read from the APK in the constructor; if that read fails it stays 0 and versionName keeps
     * its default.
     */
    public int versionCode;
    public String versionName = "";
    /**
     * Snapshot of the full-version feature taken in doCloneApp; performCloning reads it on the
     * worker thread to enforce the clone-number limit.
     */
    public boolean premium;
    // progress
    public ProgressTask<List<File>> progressTask;
    /**
     * Current text of the progress dialog. doCloneApp seeds it, batch mode rewrites it per clone
     * and appendProgress extends it.
     */
    public CharSequence progressText;
    public boolean lowMemoryMode;
    // cancel
    public boolean cloneAborted;

    public CloneController(@NonNull Activity activity, @NonNull CloningNotification cloningNotification, @NonNull ApplicationInfo appInfo, Boolean safeUpdate, File safeUpdateTargetApkFile,
            @NonNull CloneSettings cloneSettings, @NonNull AssetProvider assetProvider) {
        if (activity == null) {
            throw new IllegalArgumentException("No activity provided");
        }
        if (cloningNotification == null) {
            throw new IllegalArgumentException("No cloning notification provided");
        }
        if (appInfo == null) {
            throw new IllegalArgumentException("No application info provided");
        }
        if (cloneSettings == null) {
            throw new IllegalArgumentException("No clone settings provided");
        }
        if (assetProvider == null) {
            throw new IllegalArgumentException("No asset provider provided");
        }
        this.activity = activity;
        this.cloningNotification = cloningNotification;
        this.appInfo = appInfo;
        this.fromMainActivity = !(activity instanceof UpdateActivity);
        appName = appInfo.name;
        packageName = appInfo.packageName;
        originalPackageName = CloneUtils.getOriginalPackageName(appInfo);
        apkFilePath = appInfo.publicSourceDir;
        // splitPublicSourceDirs exists only from API 21, so older devices clone just the base APK.
        if (Build.VERSION.SDK_INT >= 21) {
            if (appInfo.splitPublicSourceDirs != null) {
                for (String split : appInfo.splitPublicSourceDirs) {
                    if (!TextUtils.isEmpty(split)) {
                        splitApkPaths.add(split);
                    }
                }
            }
        }
        this.safeUpdate = safeUpdate;
        this.safeUpdateTargetApkFile = safeUpdateTargetApkFile;
        this.cloneSettings = cloneSettings;
        this.assetProvider = assetProvider;
        // A failed read of the version is only logged. Construction still succeeds, and
        // versionCode 0 then feeds the update and issue checks.
        try {
            PackageInfo packageInfo = ApkInfoReader.readPackageInfo(this.activity, new File(apkFilePath));
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            Logger.error("CloneController", e);
        }
        Logger.debug("CloneController", "CloneController; appName: " + appName + ", packageName: " + packageName + ", originalPackageName: " + originalPackageName + ", apkFilePath: " + apkFilePath + ", splitApkPaths: " + splitApkPaths + ", safeUpdate: " + this.safeUpdate + ", safeUpdateTargetApkFile: " + this.safeUpdateTargetApkFile + ", cloneSettings: " + this.cloneSettings);
    }

    /**
     * Entry point of the dialog chain. An empty clone name defaults to the app name before it is
     * shown in the warning. The InfoDialog key lets the user suppress this warning through its
     * do-not-show-again option.
     */
    public void showCloneWarning() {
        if (TextUtils.isEmpty(cloneSettings.name)) {
            cloneSettings.name = appName;
        }
        new InfoDialog(activity, "clone_app_warning", R.string.do_not_show_again)
                .setTitle(R.string.clone_warning)
                .setMessage(DialogUtils.format(activity, R.string.cloning_app_may_cause_problems_clone_name, appName, cloneSettings.name))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        // The install-failed dialog appears only when all three hold: the app may
                        // not install unknown apps, the global unknown-sources setting is not 1,
                        // and the API level is below 26. On API 26 and later the chain always goes
                        // straight to showIssues.
                        if (!InstallHelper.canInstallUnknownApps(activity)
                                && Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS) != 1
                                && Build.VERSION.SDK_INT < 26) {
                            new AlertDialog.Builder(activity)
                                    .setTitle(R.string.install_failed)
                                    .setMessage(SettingsHelper.isUnknownSourcesSettingAvailable(activity) ? R.string.install_failed_turn_on_install_from_unknown_sources : R.string.install_failed_install_from_app_store)
                                    .setPositiveButton(android.R.string.ok, (dialog2, which2) -> {
                                        try {
                                            // Opening the security settings ends the chain for
                                            // now; if the activity cannot be started, a toast
                                            // reports it.
                                            activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                                        } catch (Exception e) {
                                            Logger.error("CloneController", e);
                                            ToastUtils.showToast("Failed to open security settings.", e);
                                        }
                                    })
                                    .setNegativeButton(android.R.string.cancel, null)
                                    .setNeutralButton(R.string.upgrade, (dialog2, which2) -> showIssues())
                                    .show();
                        } else {
                            showIssues();
                        }
                    } catch (Settings.SettingNotFoundException e) {
                        Logger.error("CloneController", e);
                        showIssues();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Cancels the cloning notification. It is called from several dismiss and cancel paths and may
     * run more than once in a single run.
     */
    public void onClose() {
        Logger.debug("CloneController", "onClose; ");
        cloningNotification.cancel();
    }

    /**
     * Looks for an update APK already stored for this clone and offers it before cloning. Each
     * dialog branch returns early and continues the chain from its own callback. Any exception is
     * logged and the chain continues to checkAntivirusWarning.
     */
    public final void checkForUpdate() {
        try {
            String existingUpdateApkPath = CloneUtils.findUpdateApkPath(activity, packageName, cloneSettings);
            int existingUpdateVersionCode = CloneUtils.getUpdateVersionCode(activity, existingUpdateApkPath);
            // A version code of -1 means no usable update file was found, so both offers are
            // skipped.
            if (existingUpdateVersionCode != -1) {
                // A non-zero cloneSettings.versionCode overrides the installed version. For
                // example, with an update file at 120, a settings value of 0 and an installed
                // version of 100, the comparison is 120 > 100 and the offer is shown.
                int currentVersionCode = cloneSettings.versionCode != 0 ? cloneSettings.versionCode : versionCode;
                if (existingUpdateVersionCode > currentVersionCode) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_use_existing_update_file, null);
                    TextView messageView = view.findViewById(R.id.existing_update_message);
                    // The layout text holds a literal %s placeholder, which is replaced with the
                    // app name here and in the second message below.
                    messageView.setText(TextUtils.replace(messageView.getText(), new String[]{"%s"}, new CharSequence[]{appName}));
                    TextView secondMessageView = view.findViewById(R.id.text2);
                    secondMessageView.setText(TextUtils.replace(secondMessageView.getText(), new String[]{"%s"}, new CharSequence[]{appName}));
                    CheckBox dontAsk = view.findViewById(R.id.checkbox);
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.update_available)
                            .setView(view)
                            .setPositiveButton(R.string.upgrade, (dialog, which) -> {
                                // Storing the update's version code as the override makes the next
                                // check compare 120 > 120, so the same file is not offered again.
                                if (dontAsk.isChecked()) {
                                    cloneSettings.versionCode = existingUpdateVersionCode;
                                }
                                checkAntivirusWarning();
                            })
                            .show();
                    return;
                } else if (safeUpdate == null && existingUpdateVersionCode < versionCode) {
                    String updateVersionName = ApkInfoReader.readVersionName(activity, existingUpdateApkPath);
                    ConfirmDialog.show(activity, activity.getString(R.string.notice_safe_update),
                            activity.getString(R.string.safe_update_notice_xxx_will_be_cloned, updateVersionName, versionName) + "\n\n" + activity.getString(R.string.safe_update_notice_xxx2_will_be_cloned) + "\n\n" + activity.getString(R.string.safe_update_notice_xxx3_will_be_cloned, activity.getString(R.string.cloning_app_history)),
                            activity.getString(R.string.understood), (confirmed) -> {
                                if (confirmed) {
                                    safeUpdate = true;
                                    // The confirmed choice is written back into the shared fields
                                    // that doCloneApp, getMetaData and backupApkFile read later.
                                    safeUpdateTargetApkFile = ApkInfoReader.getSafeUpdateFile(activity, existingUpdateApkPath);
                                    Logger.debug("CloneController", "checkForUpdate; safeUpdate: " + safeUpdate + ", safeUpdateTargetApkFile: " + safeUpdateTargetApkFile);
                                }
                                checkAntivirusWarning();
                                return null;
                            });
                    return;
                }
            }
        } catch (Exception e) {
            Logger.error("CloneController", e);
        }
        checkAntivirusWarning();
    }

    /**
     * Collects the names of known antivirus apps that are installed and warns once per distinct
     * set of names. The package looked up here is stored Base64-encoded and decoded at call time.
     */
    public final void checkAntivirusWarning() {
        List<String> antivirusAppNames = new ArrayList<>();
        String antivirusAppName = ApkInfoReader.findInstalledAppName(activity, new String(Base64.decode("Y29tLmF2YXN0LmFuZHJvaWQubW9iaWxlc2VjdXJpdHk=", 0)));
        if (!TextUtils.isEmpty(antivirusAppName)) {
            antivirusAppNames.add(antivirusAppName);
        }
        if (!antivirusAppNames.isEmpty()) {
            String title = TextUtils.join(", ", antivirusAppNames);
            // The key holds the hash of the joined names, so do-not-show-again applies only to
            // this exact set and a different set warns again.
            String key = "av_warning_" + title.hashCode();
            new InfoDialog(activity, key, R.string.do_not_show_again)
                    .setTitle(R.string.antivirus_warning)
                    .setMessage(activity.getString(R.string.cloning_app_may_cause_problems, title))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        checkStorageSpace();
                    })
                    .show();
        } else {
            checkStorageSpace();
        }
    }

    @SuppressLint("InflateParams")
    public final void checkStorageSpace() {
        // The storage warning appears only without the full version and when CloneUtils reports a
        // check is needed for this package. The message inserts the output directory path for the
        // placeholder.
        if (!FeatureManager.getInstance(activity).isEnabled(UnlockFullVersionOption.class, true) && CloneUtils.isStorageCheckNeeded(packageName)) {
            File destDir = CloneUtils.getOutputDirectory();
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.insufficient_storage)
                    .setMessage(TextUtils.replace(activity.getText(R.string.it_might_be_better_to_select_your_sdcard_or_another_drive_using_the_clone_settings_xxx), new String[]{"%s"}, new String[]{destDir.getPath()}))
                    .setPositiveButton(R.string.ignore, (dialog, which) -> doCloneApp())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            doCloneApp();
        }
    }

    /**
     * Starts the actual cloning. It snapshots settings into fields, builds a ProgressTask with a
     * task and success, failure and cancel listeners, shows its dialog and runs the task on a
     * ProgressWorker thread.
     */
    public void doCloneApp() {
        // For a confirmed safeUpdate, the target APK's version code becomes the clone's version
        // code. A read result of -1 leaves the setting unchanged.
        if (safeUpdate != null && safeUpdate && safeUpdateTargetApkFile != null) {
            int updatedVersionCode = ApkInfoReader.readVersionCode(activity, safeUpdateTargetApkFile);
            if (updatedVersionCode != -1) {
                cloneSettings.versionCode = updatedVersionCode;
                Logger.debug("CloneController", "doCloneApp; safe-updating with versionCode: " + updatedVersionCode);
            }
        }

        premium = FeatureManager.getInstance(activity).isEnabled(UnlockFullVersionOption.class, true);
        cloningNotification.show();
        cloningNotification.setOngoing(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        lowMemoryMode = prefs.getBoolean("low_memory_mode", false);

        long apkSize = new File(apkFilePath).length();
        String progressText;
        if (lowMemoryMode) {
            progressText = activity.getString(R.string.do_not_use_your_phone_while_cloning_is_in_progress);
        } else {
            // An APK above 75,000,000 bytes, or one specific package, gets the longer-wait notice.
            // An 80,000,000-byte APK shows it, while a 50,000,000-byte APK starts with empty text.
            if (apkSize <= 75000000L && !"com.facebook.katana".equals(packageName)) {
                progressText = "";
            } else {
                progressText = activity.getString(R.string.cloning_might_take_few_minutes);
            }
        }
        this.progressText = progressText;
        // This dialog is dismissed in both the success and failure listeners.
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        // The anonymous subclass supplies CloneProgressDialog, which receives the notification and
        // app name, instead of a plain ProgressDialog.
        progressTask = new ProgressTask<List<File>>(activity) {
            @Override
            public ProgressDialog createDialog(Context context) {
                return new CloneProgressDialog(context, cloningNotification, appName);
            }
        };
        // Reset so a new run does not inherit an abort flag from a previous one; only the cancel
        // listener sets it to true.
        cloneAborted = false;
        progressTask.message = this.progressText;
        // Runs on the worker thread. The settings are cloned for each clone, so the changes
        // performCloning makes (cloneNumber, lowMemoryMode) never reach the shared cloneSettings.
        progressTask.task = () -> {
            List<File> cloneFiles = new ArrayList<>();
            if (premium && cloneSettings.enableBatchCloning) {
                // Inclusive range: from 2 to 11 gives 10 clones, and numberDigits is 2 because
                // "11" has two characters.
                int cloneNumbers = cloneSettings.toCloneNumber - cloneSettings.fromCloneNumber + 1;
                int currentCloneNumber = 1;
                int numberDigits = Integer.toString(cloneSettings.toCloneNumber).length();
                for (int i = cloneSettings.fromCloneNumber; i <= cloneSettings.toCloneNumber; i++) {
                    String progressInfo = activity.getString(R.string.xx_of_yy_app_clones, currentCloneNumber, cloneNumbers);
                    cloningNotification.setContentText(progressInfo);
                    // Built from the captured base text each time, so only the current "x of y"
                    // line appears and earlier ones do not pile up. An empty base yields just the
                    // info line.
                    this.progressText = new StringBuilder().append(progressText).append(TextUtils.isEmpty(progressText) ? "" : "\n\n").append(progressInfo).toString();
                    CloneSettings currentCloneSettings = (CloneSettings) cloneSettings.clone();
                    // The batch flags are cleared on the copy so that performCloning treats it as
                    // one clone; for a user without the full version, an enabled batch flag makes
                    // performCloning throw.
                    currentCloneSettings.enableBatchCloning = false;
                    currentCloneSettings.cloneNumber = i;
                    if (currentCloneSettings.batchAppendCloneNumber) {
                        // The number is zero-padded to the width of the highest number, so with
                        // numberDigits 2 clone 5 is named "Name 05".
                        currentCloneSettings.name = currentCloneSettings.name + " " + String.format(Locale.ENGLISH, "%0" + numberDigits + "d", i);
                        currentCloneSettings.batchAppendCloneNumber = false;
                    }
                    if (currentCloneSettings.batchChangeIconHue) {
                        // The hue shift uses the 1-based position within the batch, while the
                        // badge below uses the clone number itself.
                        currentCloneSettings.iconHue = StringHelpers.shiftHue(currentCloneNumber, -1, 48, currentCloneSettings.iconHue);
                        currentCloneSettings.batchChangeIconHue = false;
                    }
                    if (currentCloneSettings.batchSetBadge) {
                        currentCloneSettings.badge = StringHelpers.toBadge("", i);
                        currentCloneSettings.batchSetBadge = false;
                    }
                    // An exception from any clone leaves the task, so the remaining clones are
                    // skipped and the failure listener runs instead.
                    cloneFiles.add(performCloning(currentCloneSettings));
                    currentCloneNumber++;
                }
            } else {
                cloneFiles.add(performCloning((CloneSettings) cloneSettings.clone()));
            }
            return cloneFiles;
        };
        // Runs after the task succeeds. It announces success through a local broadcast, records it
        // in preferences, starts an install for each file and then shows the result dialog.
        progressTask.onSuccessListener = (cloneFiles) -> {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.ralralor.appcloner.ACTION_CLONE_SUCCESS"));
            CloneUtils.recordCloneSuccess(prefs, packageName);

            loadingDialog.dismiss();
            // Install errors are only logged, so the result dialog is still shown.
            try {
                for (File cloneFile : cloneFiles) {
                    InstallHelper.installApk(activity, cloneFile);
                }
            } catch (Exception e) {
                Logger.error("CloneController", e);
            }
            showCloneResult(cloneFiles);
        };
        // Maps the task's exception to a user message and decides whether it is worth an error
        // report. The report flag starts true and is cleared for each expected kind of failure.
        progressTask.onFailureListener = (e) -> {
            loadingDialog.dismiss();

            Throwable t = e;
            // An exception from reflective calls is unwrapped to its target, so the checks below
            // see the real cause.
            if (e instanceof InvocationTargetException) {
                InvocationTargetException ite = (InvocationTargetException) e;
                if (ite.getTargetException() != null) {
                    t = ite.getTargetException();
                }
            }
            // A CancelledException ends the run quietly with only onClose, and shows no dialog and
            // sends no report.
            if (!(t instanceof CancelledException)) {
                Logger.error("CloneController", t);
                CharSequence message;
                // When an exception has no message, its toString is shown instead, so the dialog
                // is never blank.
                if (TextUtils.isEmpty(t.getMessage())) {
                    message = t.toString();
                } else {
                    message = t.getMessage();
                }
                boolean crashlytics = true;
                // Matched on the text of the throwable, so any OutOfMemory error is caught, and
                // the message depends on whether low-memory mode was on.
                if (("" + t).contains("OutOfMemory")) {
                    message = activity.getString(lowMemoryMode ? R.string.device_out_of_memory_message_low_mem : R.string.device_out_of_memory_message);
                    crashlytics = false;
                }
                // An IOException caused by DataFormatException gets the plain invalid-zip message.
                // A ZipException gets the same message through DialogHelper.buildErrorMessage
                // together with the exception.
                if (t instanceof IOException && t.getCause() != null && t.getCause() instanceof DataFormatException) {
                    message = activity.getString(R.string.invalid_zip_error);
                    crashlytics = false;
                } else if (t instanceof ZipException) {
                    message = DialogHelper.buildErrorMessage(activity, R.string.invalid_zip_error, t);
                    crashlytics = false;
                }
                // Activity.isDestroyed exists only from API 17. Below that the dialog is always
                // shown; on newer versions a destroyed activity only closes the notification.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    DialogStyler.applyDialogStyleSafely(new AlertDialog.Builder(activity)
                            .setTitle(R.string.clone_failed)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener((dialog) -> onClose())
                            .show());
                    // The notification keeps the error text and becomes dismissable instead of
                    // staying ongoing.
                    cloningNotification.setContentText(message);
                    cloningNotification.setOngoing(false);
                } else {
                    Logger.warn("CloneController", "run; activity was destroyed; not showing dialog");
                    onClose();
                }
                // Clone-limit errors, out-of-space errors and any text containing ENOSPC are
                // expected outcomes and are not reported.
                if (t instanceof CloneException || t instanceof OutOfSpaceException || ("" + t).contains("ENOSPC (No space left on device)")) {
                    crashlytics = false;
                }
                String cause = t.toString();
                // Known zip, dex-merge, file-descriptor and I/O failure texts are matched against
                // the throwable's string, and a match suppresses the report.
                if (NameValidator.matchesAny(cause, "java.util.zip.ZipException: invalid", "Local header not found at pos=", "doesn't match decoded length of", "Cannot merge new index", "EMFILE (Too many open files)", "read failed: EIO (I/O error)", "java.io.EOFException")) {
                    crashlytics = false;
                }
                if (crashlytics) {
                    // The report wraps the original throwable with the original package name and
                    // the clone settings.
                    ErrorReporter.report(new Exception(cause + ": " + originalPackageName + " with " + cloneSettings, t));
                }
            } else {
                onClose();
            }
        };
        // Runs when the dialog's cancel button is used. It relabels and greys out the button so it
        // cannot be pressed twice, raises cloneAborted and cancels the notification.
        progressTask.onCancelListener = (dialog) -> {
            TextView button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setText(R.string.abort_cloning);
            button.setEnabled(false);
            button.setTextColor(Color.LTGRAY);
            cloneAborted = true;
            onClose();
        };

        // show the progress dialog and run the task in the background
        if (progressTask.dialog != null) {
            throw new IllegalStateException("Already running.");
        }
        progressTask.dialog = progressTask.createDialog(progressTask.context);
        progressTask.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so back or an outside tap cannot dismiss it; the only way out is the
        // cancel button.
        progressTask.dialog.setCancelable(false);
        if (progressTask.onCancelListener != null) {
            // The cancel button starts with no click listener; the task is handed to
            // ProgressOnShowListener, which runs when the dialog is shown and its buttons exist.
            progressTask.dialog.setButton(DialogInterface.BUTTON_POSITIVE, progressTask.context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
            progressTask.dialog.setOnShowListener(new ProgressOnShowListener(progressTask));
        }
        if (!TextUtils.isEmpty(progressTask.title)) {
            progressTask.dialog.setTitle(progressTask.title);
        }
        if (!TextUtils.isEmpty(progressTask.message)) {
            progressTask.dialog.setMessage(progressTask.message);
        }
        // The dialog is shown before the worker starts, so it exists when the task posts progress
        // updates to it.
        progressTask.dialog.show();
        new ProgressWorker(progressTask).start();
        // let the dialog title wrap onto two lines
        try {
            // The platform title view is found by the "android" resource name at runtime. Any
            // Throwable here is only logged, so the title layout never stops the run.
            TextView titleView = progressTask.dialog.getWindow().findViewById(progressTask.context.getResources().getIdentifier("alertTitle", "id", "android"));
            if (titleView != null) {
                titleView.setSingleLine(false);
                titleView.setMaxLines(2);
            }
        } catch (Throwable e) {
            Log.w("CloneController", e);
        }
    }

    /**
     * Extra application metadata for the clone's manifest, read inside processManifest on the
     * worker thread. It holds one boolean entry when safeUpdate is true and is empty otherwise.
     */
    @NonNull
    public Map<String, Object> getMetaData() {
        Map<String, Object> metaDataMap = new HashMap<>();
        if (safeUpdate != null && safeUpdate) {
            metaDataMap.put("com.ralralor.appcloner.safeUpdate", true);
        }
        return metaDataMap;
    }

    /**
     * Shows known limitations for this app and version before continuing to checkForUpdate. If the
     * activity has asked to exit, nothing is shown and the chain stops.
     */
    public final void showIssues() {
        if (activity instanceof ExitGuard && ((ExitGuard) activity).isExitRequested()) {
            return;
        }
        // For two specific packages on API levels below 21 the flow ends with a notice and there
        // is no way to continue.
        if ("com.facebook.katana".equals(originalPackageName) && Build.VERSION.SDK_INT < 21) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.notice)
                    .setMessage(R.string.due_to_technical_limitations_it_is_not_possible_to_clone_this_app_on_your_version_of_android)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        if ("com.tencent.mm".equals(originalPackageName) && Build.VERSION.SDK_INT < 21) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.notice)
                    .setMessage(R.string.due_to_technical_limitations_clone_will_not_contain_the_icons_from_the_original_due_to_the_magik_your_own_icon)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }

        StringBuilder message = new StringBuilder();
        AppIssues appIssues = AppIssues.getInstance(activity);
        Logger.debug("CloneController", "showIssues; packageName: " + packageName + ", versionCode: " + versionCode);
        Set<AppIssues.Issue> issues = appIssues.getIssues(originalPackageName, versionCode);
        boolean warnings = false;
        if (issues != null && !issues.isEmpty()) {
            // The copy keeps lookup order and drops MUST_KEEP_APP_LABEL, so that issue alone never
            // raises the warning dialog.
            Set<AppIssues.Issue> modifiedIssues = new LinkedHashSet<>(issues);
            modifiedIssues.remove(AppIssues.Issue.MUST_KEEP_APP_LABEL);
            if (!modifiedIssues.isEmpty()) {
                warnings = true;
                message.append(activity.getString(R.string.xxx_will_not_be_fully_cloned_due_to_technical_reasons, appName));
                for (AppIssues.Issue issue : modifiedIssues) {
                    message.append("\n\n");
                    message.append("•").append(" ").append(activity.getString(issue.getLabelResId()));
                }
            }
        }

        try {
            // Known-problem text comes from a separate lookup; a failure there is logged and the
            // issue list is still shown.
            String knownProblems = appIssues.getKnownProblemsString(originalPackageName, versionCode, appName);
            if (!TextUtils.isEmpty(knownProblems)) {
                if (message.length() > 0) {
                    message.append("\n\n");
                }
                message.append(knownProblems);
            }
        } catch (Exception e) {
            Logger.error("CloneController", e);
        }

        boolean disallowCloning = appIssues.disallowCloning(originalPackageName, versionCode);
        if (message.length() > 0) {
            String messageStr = message.toString().replaceAll("(\\d)\\.", "$1\u200B.");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(R.string.known_problems)
                    .setMessage(messageStr)
                    .setCancelable(false)
            ;
            // With warnings, the positive button only closes the dialog and the neutral Ignore
            // button continues unless cloning is disallowed. Without warnings, the positive button
            // continues unless cloning is disallowed, in which case only Cancel remains.
            if (warnings) {
                builder.setPositiveButton(R.string.upgrade, null);
                if (!disallowCloning) {
                    builder.setNeutralButton(R.string.ignore, (dialog, which) -> checkForUpdate());
                }
            } else {
                if (!disallowCloning) {
                    builder.setPositiveButton(R.string.upgrade, (dialog, which) -> checkForUpdate());
                } else {
                    builder.setPositiveButton(android.R.string.cancel, null);
                }
            }
            DialogStyler.applyDialogStyle(builder.show());
        } else {
            checkForUpdate();
        }

    }

    /**
     * The hex SHA-256 of the device id, a slash and the package name, encoded as UTF-8, is looked
     * up in the configured hashes. Any exception is logged and counts as not whitelisted.
     */
    public static boolean isWhitelisted(String packageName) {
        try {
            String hash = Hashing.toHex(Sha256.digest((DeviceInfo.getDeviceId() + "/" + packageName).getBytes("UTF-8")));
            if (Config.CURRENT.whitelistHashes != null && Config.CURRENT.whitelistHashes.contains(hash)) {
                return true;
            }
        } catch (Exception e) {
            Logger.error("CloneController", e);
        }
        return false;
    }

    /**
     * A package is banned when it is in the static blocklist or the configured legal list; a null
     * name is never banned, and a matching whitelist hash lifts the ban.
     */
    public static boolean isBannedLegally(String packageName) {
        boolean banned = packageName != null
                && (clonePackageBlocklist.contains(packageName)
                || (Config.CURRENT.bannedLegalReasonsPackageNames != null
                && Config.CURRENT.bannedLegalReasonsPackageNames.contains(packageName)));
        if (banned && isWhitelisted(packageName)) {
            return false;
        }
        return banned;
    }

    public void showCloneResult(List<File> cloneFiles) {
        // One file per clone, so a batch run gets the plural wording.
        showCloneResultDialog(cloneFiles, cloneFiles.size());
    }

    /**
     * Brings the host activity to the front, updates the notification and shows the result dialog.
     * With auto-install the APKs are installed at once; otherwise an install button starts them.
     */
    @SuppressLint("InflateParams")
    public void showCloneResultDialog(List<File> cloneFiles, int cloneNumber) {
        try {
            // REORDER_TO_FRONT reuses the existing instance of the activity's own class; a failure
            // is logged and the dialog is still built.
            activity.startActivity(new Intent(activity, activity.getClass())
                    .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        } catch (Exception e) {
            Logger.error("CloneController", e);
        }

        boolean autoInstall = InstallHelper.isAutoInstallEnabled(activity);
        String resultText = cloneNumber == 1 ? activity.getString(R.string.xxx_has_been_cloned_successfully, appName)
                : activity.getString(R.string.xxx_apps_have_been_cloned_successfully, cloneNumber);
        // The notification is refreshed only when the title actually changes.
        if (!ObjectUtils.equals(cloningNotification.title, resultText)) {
            cloningNotification.title = resultText;
            cloningNotification.refresh();
        }
        cloningNotification.setContentText(null);
        cloningNotification.setOngoing(false);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_clone_result, null);
        TextView messageView = view.findViewById(R.id.message);
        messageView.setText(resultText);
        try {
            TextView details = view.findViewById(R.id.clone_result_details);
            View detailsContainer = view.findViewById(R.id.clone_result_details_container);
            // The details section opens once: the click listener removes itself and swaps in an
            // info icon. The relative drawable call exists only from API 17.
            details.setOnClickListener((v) -> {
                detailsContainer.setVisibility(View.VISIBLE);
                v.setOnClickListener(null);
                details.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_outline_grey_600_18dp, 0, 0, 0);
                if (Build.VERSION.SDK_INT >= 17) {
                    details.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_info_outline_grey_600_18dp, 0, 0, 0);
                }
            });
            // With auto-install the details are opened at once and the view is animated, because
            // no buttons are added in that mode.
            if (autoInstall) {
                details.callOnClick();
                ViewUtils.animateView(view, 24.0F);
            }

            // A warning is shown when InstallService is not running in this app's process.
            if (!ServiceChecker.isServiceRunning(activity, activity.getPackageName(), InstallService.class)) {
                TextView warning = view.findViewById(R.id.clone_result_service_warning);
                warning.setText(DialogUtils.format(activity, R.string.app_cloner_install_service_info_message, activity.getString(R.string.notice_for_android_11)));
                warning.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.error("CloneController", e);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(cloneNumber == 1 ? R.string.clone_successful : R.string.clones_successful)
                .setView(view);

        if (!autoInstall) {
            // The button text and the notification both use the plural wording when there is more
            // than one file.
            String installButtonText = activity.getString(cloneFiles.size() > 1 ? R.string.install_apks : R.string.install_apk);
            builder.setPositiveButton(installButtonText, null)
                    .setNegativeButton(android.R.string.cancel, null)
                    ;
            cloningNotification.setContentText(installButtonText);
        }

        AlertDialog dialog = builder
                .setOnDismissListener((d) -> onClose())
                .show();

        // runWhenReady is only available when the host is a MainActivity. Any Throwable, including
        // the cast failing for other activities, falls back to installing right away.
        if (autoInstall) {
            try {
                ((MainActivity) activity).runWhenReady(() -> installClonedApks(cloneFiles, dialog));
            } catch (Throwable th) {
                installClonedApks(cloneFiles, dialog);
            }
        } else {
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            // The click listener is attached through getButton after show, which replaces the
            // default dismiss-on-click, so the dialog stays open while both buttons are disabled
            // during the install.
            positiveButton.setOnClickListener((v) -> {
                try {
                    positiveButton.setEnabled(false);
                    negativeButton.setEnabled(false);
                } catch (Exception e) {
                }
                try {
                    ((MainActivity) activity).runWhenReady(() -> installClonedApks(cloneFiles, dialog));
                } catch (Throwable th) {
                    installClonedApks(cloneFiles, dialog);
                }
            });
        }

        DialogStyler.applyDialogStyleSafely(dialog);
    }

    /**
     * Marks the result dialog busy with a progress bar and makes it non-cancelable, ignoring any
     * failure in that step, then hands the files to InstallHelper. onClose runs now and is also
     * passed as the completion callback.
     */
    public void installClonedApks(List<File> cloneFiles, AlertDialog dialog) {
        try {
            ProgressBar progressBar = DialogHelper.addProgressBar(dialog);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            dialog.setCancelable(false);
        } catch (Exception e) {
        }
        onClose();
        // With a null or empty list nothing is installed and the dialog stays open.
        if (cloneFiles != null && !cloneFiles.isEmpty()) {
            InstallHelper.installApks(activity, cloneFiles, fromMainActivity, this::onClose);
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Logger.error("CloneController", e);
            }
        }
    }

    /**
     * Runs on the worker thread once per clone. It rewrites the APK and its splits into a
     * temporary file, stores the result in private storage, copies it to the chosen output folder
     * and returns the private copy.
     */
    @SuppressLint("WorldReadableFiles")
    @NonNull
    public File performCloning(@NonNull CloneSettings cloneSettings) throws IOException {
        File apkFile = new File(apkFilePath);
        List<File> splitInFiles = new ArrayList<>();
        for (String apkFilePath : splitApkPaths) {
            splitInFiles.add(new File(apkFilePath));
        }
        File cloneFile = TempFiles.create("clone", ".tmp");
        // deleteOnExit is a second safeguard; the finally block deletes the temporary file on both
        // success and failure.
        cloneFile.deleteOnExit();
        // A single test package is exempt from the clone-number limit unless the config disables
        // that exemption.
        String testAppPackageName = Config.CURRENT.disableTestApp ? "" : "com.alphabetlabs.deviceinfo";
        if (!premium && !testAppPackageName.equals(packageName)) {
            // Without the full version, a clone number above 1, the value -1 or batch mode ends
            // the run with a CloneException, which the failure listener shows without a report.
            // Number 2 throws, while 0 becomes 1 below.
            if (cloneSettings.cloneNumber > 1 || cloneSettings.cloneNumber == -1 || cloneSettings.enableBatchCloning) {
                String msg = activity.getString(R.string.buy_full_version_to_remove_the_limitation_of_max_2_clones);
                throw new CloneException(msg);
            }
        }
        if (cloneSettings.cloneNumber == 0) {
            cloneSettings.cloneNumber = 1;
        }
        cloneSettings.lowMemoryMode = lowMemoryMode;
        Logger.debug("CloneController", "performCloning; cloneSettings: " + cloneSettings);
        // The current text is posted to the dialog, so batch runs show which clone is in progress.
        progressTask.handler.post(new ProgressUpdater(progressTask, progressText));
        long start = System.currentTimeMillis();
        File saveFile;
        try {
            CloneCallbacks callbacks = new CloneCallbacks(this);
            // Subclass that hooks three steps of the package rewrite. It adds getMetaData entries
            // to the application node, supplies a maps key and clears a stale notification for the
            // new package name.
            PackageNameReplacer replacer = new PackageNameReplacer(activity.getApplicationContext(), cloneSettings, callbacks) {
                @Override
                public void processManifest(@NonNull Axml axml) throws Throwable {
                    super.processManifest(axml);
                    Map<String, Object> metaDataMap = CloneController.this.getMetaData();
                    if (metaDataMap != null) {
                        Axml.Node applicationNode = PackageNameReplacer.getApplicationNode(axml);
                        for (String name : metaDataMap.keySet()) {
                            Object value = metaDataMap.get(name);
                            Logger.debug("CloneController", "addMetaData; name: " + name + ", value: " + value);
                            // Each value is sent to the addMetaData overload for its type: Boolean
                            // and Integer are unboxed, and anything else goes to the Object form.
                            if (value instanceof Boolean) {
                                addMetaData(applicationNode, name, ((Boolean) value).booleanValue());
                            } else if (value instanceof Integer) {
                                addMetaData(applicationNode, name, ((Integer) value).intValue());
                            } else {
                                addMetaData(applicationNode, name, value);
                            }
                        }
                    }
                }

                @Override
                public String getGoogleMapsApiKey() {
                    String mapsApiKey = super.getGoogleMapsApiKey();
                    // When the parent returns no key and the maps support option is enabled, the
                    // fixed string in this method is used instead.
                    if (TextUtils.isEmpty(mapsApiKey)) {
                        if (FeatureManager.getInstance(activity).isEnabled(GoogleMapsSupportOption.class, false)) {
                            mapsApiKey = "YOUR_GOOGLE_MAPS_API_KEY";
                        }
                    }
                    return mapsApiKey;
                }

                @Override
                public String getNewPackageName() {
                    String tag = super.getNewPackageName();
                    ProgressNotification notification = new ProgressNotification(activity, tag);
                    try {
                        NotificationManager notificationManager = (NotificationManager) notification.activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            // Cancels any notification posted with the new package name's hash as
                            // its id, and returns the name unchanged.
                            notificationManager.cancel(notification.tag.hashCode());
                        }
                    } catch (Exception e) {
                        Logger.error("CloneController", e);
                    }
                    return tag;
                }
            };
            Logger.debug("CloneController", "performCloning; inFile: " + apkFile + ", splitInFiles: " + splitInFiles
                    + ", outFile: " + cloneFile);
            // The returned short name determines the saved file, so "foo" becomes foo.apk in the
            // app's files directory.
            String shortName = replacer.process(apkFile, splitInFiles, cloneFile);
            saveFile = new File(activity.getFilesDir(), shortName + ".apk");
            Logger.debug("CloneController", "performCloning; saveFile: " + saveFile);
            backupApkFile(cloneFile, saveFile);
            String outFileName = saveFile.getName();
            try {
                String signatureDigest = ApkInfoReader.getSignatureDigest(activity, appInfo);
                // The abbreviated signature digest is added before the extension, turning Foo.apk
                // into Foo-<abbr>.apk. If the digest cannot be read, the plain name is kept.
                outFileName = outFileName.replace(".apk", "-" + NameValidator.abbreviate(signatureDigest) + ".apk");
            } catch (Exception e) {
                // ignore
            }
            copyToOutputFolder(saveFile, outFileName);
        } finally {
            FileUtils.deleteQuietly(cloneFile);
            // The elapsed time is logged whether cloning succeeded or threw.
            StringHelpers.appendElapsed(start, new StringBuilder().append("performCloning; took: "), " millis", "CloneController");
        }
        // The private copy is returned, not the output-folder copy, and it is what the success
        // listener installs.
        return saveFile;
    }

    /**
     * Writes the clone and, for a safeUpdate run, a .bak copy of the update target into the app's
     * files directory. MODE_WORLD_READABLE throws a SecurityException from API 24, so it is used
     * only below that level.
     */
    @SuppressLint("WorldReadableFiles")
    public void backupApkFile(File cloneFile, File saveFile) throws IOException {
        String backupFileName = saveFile.getName() + ".bak";
        StringHelpers.logDebug("backupApkFile; name: ", backupFileName, "CloneController");
        try {
            if (safeUpdate != null && safeUpdate) {
                Logger.debug("CloneController", "backupApkFile; safeUpdateTargetApkFile: " + safeUpdateTargetApkFile + ", name: " + backupFileName);
                OutputStream out = activity.openFileOutput(backupFileName, Build.VERSION.SDK_INT < 24 ? Context.MODE_WORLD_READABLE : Context.MODE_PRIVATE);
                try {
                    FileUtils.copyFile(safeUpdateTargetApkFile, out);
                } finally {
                    IOUtils.closeQuietly(out);
                }
            } else {
                // Without a safeUpdate, any backup left by an earlier run is deleted. Backup
                // failures are only logged, while a failure writing the main file below throws to
                // performCloning.
                activity.deleteFile(backupFileName);
            }
        } catch (Exception e) {
            Logger.error("CloneController", e);
        }

        OutputStream out = activity.openFileOutput(saveFile.getName(), Build.VERSION.SDK_INT >= 24 ? Context.MODE_PRIVATE : Context.MODE_WORLD_READABLE);
        try {
            FileUtils.copyFile(cloneFile, out);
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * Copies the saved APK to the folder chosen in preferences. This happens only on API 21 or
     * later and only when a folder is set; any failure shows a toast and never fails the clone.
     */
    public final void copyToOutputFolder(File inFile, String outFileName) {
        Logger.debug("CloneController", "copyToOutputFolder; inFile: " + inFile + ", name: " + outFileName);
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                String outputFolderPath = prefs.getString("cloned_apps_output_folder_uri", null);
                if (!TextUtils.isEmpty(outputFolderPath)) {
                    OutputStream out = null;
                    try {
                        try {
                            // The preference is first treated as a storage-framework tree URI. An
                            // existing file with the same name is reused instead of creating a
                            // second one.
                            DocumentFile outputFolder = DocumentFile.fromTreeUri(activity, Uri.parse(outputFolderPath));
                            try {
                                progressTask.setProgressMode(-5);
                            } catch (Exception e) {
                                Logger.error("CloneController", e);
                            }
                            DocumentFile outFile;
                            try {
                                outFile = outputFolder.findFile(outFileName);
                            } catch (Exception e) {
                                outFile = null;
                            }
                            if (outFile == null) {
                                outFile = outputFolder.createFile("application/vnd.android.package-archive", outFileName);
                            }
                            out = activity.getContentResolver().openOutputStream(outFile.getUri());
                        } catch (Exception e) {
                            // If the URI route throws at any step, the same string is used as a
                            // plain filesystem path and the folder is created if needed.
                            File outputFolder = new File(outputFolderPath);
                            outputFolder.mkdirs();
                            out = new FileOutputStream(new File(outputFolder, outFileName));
                        }
                        FileUtils.copyFile(inFile, out);
                    } finally {
                        IOUtils.closeQuietly(out);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("CloneController", e);
            ToastUtils.showToast(R.string.failed_to_copy_clone_to_output_folder);
        }
    }

    /**
     * Adds a line to the progress text unless the text already contains it, separating lines with
     * a blank line, and then posts the new text to the dialog.
     */
    public void appendProgress(CharSequence line) {
        if (progressText != null && progressText.toString().contains(line.toString())) {
            return;
        }
        progressText = TextUtils.concat(progressText, TextUtils.isEmpty(progressText) ? "" : "\n\n", line);
        progressTask.handler.post(new ProgressUpdater(progressTask, progressText));
    }

    /**
     * Shows a not-allowed dialog and returns false for a banned package. The optional
     * dismissListener runs when that dialog closes, with its errors logged. An exception while
     * checking is logged and allows cloning.
     */
    public static boolean checkCloneAllowed(Context context, String packageName, String name, Runnable dismissListener) {
        try {
            if (isBannedLegally(packageName)) {
                Dialog dialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.clone_not_allowed)
                        .setMessage(context.getString(R.string.cloning_xxx_is_not_allowed, name) + "\n\n" + context.getString(R.string.read_more_about_why_on_the_cloning_apps_without_root_wiki))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                if (dismissListener != null) {
                    dialog.setOnDismissListener((o) -> {
                        try {
                            dismissListener.run();
                        } catch (Exception e) {
                            Logger.error("CloneController", e);
                        }
                    });
                }
                return false;
            }
        } catch (Exception e) {
            Logger.error("CloneController", e);
        }
        return true;
    }

    /**
     * Thrown to stop a run by request; the failure listener treats it as cancellation and shows no
     * error.
     */
    public static class CancelledException extends RuntimeException {
    }

    /**
     * The same tag string used in this class's log calls.
     */
    public static String getLogTag() {
        return "CloneController";
    }
}
