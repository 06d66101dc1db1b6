/*
 * Builds the settings screen from R.xml.settings and ties each preference to the default
 * SharedPreferences held in prefs. Several checkbox preferences return false from their change
 * listeners, so a tap never flips them. Instead they open a dialog, picker or task, and an update
 * method later recomputes the checkbox from stored state. The output folder picker's result comes
 * back through onActivityResult under request code 1, which also passes every result to listeners
 * registered through ActivityResultRegistrar. Theme and language changes finish MainActivity and
 * start it again as a new task, then close this screen.
 */
package com.ralralor.appcloner.activity;

import app.base.core.IconPackSelector;
import app.base.core.LanguageUtils;
import app.base.core.apps.AppUtils;
import app.base.core.certificate.CertificateStore;
import app.dialog.GoogleMapsKeyDialog;
import app.dialog.MasterPasswordDialog;
import app.cloner.core.billing.FeatureManager;
import app.upgrade.options.UnlockFullVersionOption;
import app.base.core.task.ActivityResultRegistrar;
import app.base.core.task.RootInstallTask;
import app.lib.ToastUtils;
import app.ui.dialogs.DialogHelper;
import app.base.core.util.FolderPicker;
import app.common.Logger;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;

import com.appcloner.sni.R;
import com.ralralor.appcloner.InstallService;
import com.ralralor.appcloner.dialog.CustomCertificateDialog;
import com.ralralor.appcloner.keystore.KeyStoreInfo;

import helpers.AppInfoUtils;
import helpers.AppInitializer;
import helpers.DeviceInfo;
import helpers.DialogUtils;
import helpers.IconPackRegistry;
import helpers.LocaleUtils;
import helpers.AccessibilityUtils;
import helpers.PreferenceUtils;
import helpers.preference.BasePreferenceActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.text.WordUtils;

import util.appcompat.OnboardingActivity;

/**
 * Implements ActivityResultRegistrar so other objects can receive this activity's results; they
 * are kept in activityResultListeners and called from onActivityResult.
 */
public class SettingsActivity extends BasePreferenceActivity implements ActivityResultRegistrar {
    public static final String TAG = SettingsActivity.class.getSimpleName();

    /**
     * Assigned in onCreate before any update method runs; those methods and the listeners read it
     * and would fail if called before onCreate.
     */
    public SharedPreferences prefs;
    public CheckBoxPreference masterPasswordPreference;
    public CheckBoxPreference googleMapsApiKeyPreference;
    public CheckBoxPreference customCertificatePreference;
    public CheckBoxPreference iconPackPreference;
    public CheckBoxPreference outputFolderPreference;
    /**
     * A HashSet, so adding a listener twice keeps one entry and the order in which listeners are
     * called is unspecified.
     */
    public final Set<PreferenceManager.OnActivityResultListener> activityResultListeners = new HashSet<>();
    /**
     * Used to defer work until the current preference listener has returned, so the new value is
     * already stored when the deferred code runs.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppInitializer.initialize();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Must run before every findPreference call below, which look up keys defined in this
        // resource.
        addPreferencesFromResource(R.xml.settings);

        // Theme and language setup has its own try, so a failure here is logged and the rest of
        // onCreate still runs.
        try {
            final Preference themePreference = findPreference("theme");
            // From Android Q the theme can be changed here; on older versions the theme preference
            // is removed from the general category.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                themePreference.setOnPreferenceChangeListener((preference, newValue) -> {
                    try {
                        DialogHelper.setTheme((String) newValue);

                        Activity activity = MainActivity.getInstance();
                        if (activity != null) {
                            activity.finish();
                        }

                        // Posted rather than run inline, so the listener returns true and the new
                        // value is saved before MainActivity restarts.
                        handler.post(() -> {
                            Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // CLEAR_TOP with NEW_TASK starts a fresh MainActivity in place of the
                            // one finished above; this screen then finishes too.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.startActivity(intent);

                            finish();
                        });
                    } catch (Exception e) {
                        Logger.warn(TAG, e);
                    }
                    // Returns true even when applying the theme threw, so the chosen value is
                    // still stored.
                    return true;
                });
            } else {
                PreferenceCategory generalPreferenceCategory =
                        (PreferenceCategory) findPreference("category_general");
                PreferenceUtils.removePreference(generalPreferenceCategory, themePreference);
            }

            final ListPreference languagePreference = (ListPreference) findPreference("language");
            LanguageUtils.setupLanguagePreference(this, languagePreference);
            languagePreference.setOnPreferenceChangeListener((preference, newValue) -> {
                try {
                    LocaleUtils.setLanguage((String) newValue);

                    Activity activity = MainActivity.getInstance();
                    if (activity != null) {
                        activity.finish();
                    }

                    handler.post(() -> {
                        Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(intent);

                        finish();
                    });
                } catch (Exception e) {
                    Logger.warn(TAG, e);
                }
                return true;
            });
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }

        try {
            masterPasswordPreference = (CheckBoxPreference) findPreference("master_password");
            // Checked when a non-empty master password is stored or fingerprint unlock is on.
            masterPasswordPreference.setChecked(!TextUtils.isEmpty(
                    prefs.getString("master_password", null)) || prefs.getBoolean("unlock_using_fingerprint", false));
            masterPasswordPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                // Turning on does not check the box directly: it returns false and opens the
                // dialog, and on dismiss the state is recomputed from prefs, so the box ends
                // checked only if the dialog stored a password or fingerprint flag.
                if ((boolean) newValue) {
                    new MasterPasswordDialog(this)
                            .show().setOnDismissListener(dialog -> {
                                masterPasswordPreference.setChecked(!TextUtils.isEmpty(
                                        prefs.getString("master_password", null)) || prefs.getBoolean("unlock_using_fingerprint", false));
                            });
                    return false;
                } else {
                    // Turning off clears both keys and returns true so the checkbox unchecks.
                    prefs.edit()
                            .remove("master_password")
                            .remove("unlock_using_fingerprint")
                            .apply();
                    return true;
                }
            });

            final PreferenceCategory installPreferenceCategory =
                    (PreferenceCategory) findPreference("category_installing");

            final PreferenceCategory notificationsPreferenceCategory =
                    (PreferenceCategory) findPreference("category_notifications");

            iconPackPreference = (CheckBoxPreference) findPreference("preferred_icon_pack");
            updatePreferredIconPackPreference();

            outputFolderPreference = (CheckBoxPreference) findPreference("cloned_apps_output_folder");
            String outputFolderUri = prefs.getString("cloned_apps_output_folder_uri", null);
            // The stored value may be a tree URI string or a plain file path, since
            // onActivityResult can save either.
            if (!TextUtils.isEmpty(outputFolderUri)) {
                try {
                    DocumentFile outputFolder = DocumentFile.fromTreeUri(this, Uri.parse(outputFolderUri));
                    outputFolderPreference.setSummary(outputFolder.getName());
                    outputFolderPreference.setChecked(true);
                } catch (Exception e) {
                    // Stored value is a plain file path rather than a tree URI
                    File folder = new File(outputFolderUri);
                    // When the value is not read as a tree URI, it is shown as a folder name, with
                    // the external storage root shown by the internal storage label instead of its
                    // own name.
                    String folderName = folder.equals(Environment.getExternalStorageDirectory()) ?
                            getString(R.string.internal_storage) :
                            folder.getName();
                    outputFolderPreference.setSummary(folderName);
                    outputFolderPreference.setChecked(true);
                }
            }

            outputFolderPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                if ((boolean) newValue) {
                    FeatureManager licenseChecker = FeatureManager.getInstance(this);
                    // Without the full version unlocked, a message is shown and the change is
                    // refused.
                    if (!licenseChecker.isUnlocked(UnlockFullVersionOption.class, false)) {
                        ToastUtils.showMessage(this, 2131887195, false);
                        return false;
                    }

                    // Request code 1 is the code onActivityResult checks for; returning false
                    // leaves the box unchecked until a folder actually comes back.
                    FolderPicker.pickFolder(this, 1, R.string.choose_output_folder);
                    return false;
                } else {
                    // Turning off removes the stored folder and clears the summary.
                    prefs.edit().remove("cloned_apps_output_folder_uri").apply();
                    outputFolderPreference.setSummary(null);
                    return true;
                }
            });

            googleMapsApiKeyPreference = (CheckBoxPreference) findPreference("google_maps_api_key");
            updateGoogleMapsApiKeyPreference();

            customCertificatePreference = (CheckBoxPreference) findPreference("custom_certificate");
            updateCustomCertificatePreference();

            updateInstallAutomaticallyPreference();

            final CheckBoxPreference installUsingRootPreference = (CheckBoxPreference) installPreferenceCategory.findPreference("install_using_root");
            // Turning on starts RootInstallTask with this preference and returns false, so this
            // listener never checks the box itself.
            installUsingRootPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                if ((boolean) newValue) {
                    new RootInstallTask(SettingsActivity.this,
                            installUsingRootPreference).start();
                    return false;
                } else {
                    // The refresh is posted so it runs after the unchecked value is stored; the
                    // install automatically preference is enabled only while root install is off.
                    handler.post(this::updateInstallAutomaticallyPreference);
                    return true;
                }
            });

            findPreference("app_copyright").setOnPreferenceClickListener(preference -> {
                try {
                    Intent intent = new Intent(SettingsActivity.this,
                            OnboardingActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.warn(TAG, e);
                }
                // Returns false after opening the onboarding screen, whether or not starting it
                // failed.
                return false;
            });

            try {
                findPreference("app_version").setSummary(AppInfoUtils.getVersionName(this));

                // The version code encodes the build date as yyMMddHH
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHH", Locale.ENGLISH);
                Date date = dateFormat.parse(Integer.toString(AppInfoUtils.getVersionCode(this, getPackageName())));
                findPreference("").setSummary(DateUtils.formatDateTime(this,
                        date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
            } catch (Exception e) {
                Logger.warn(TAG, e);
            }

            findPreference("terms").setOnPreferenceClickListener(preference -> {
                openUrl("https://vendor.example/terms/");
                return true;
            });
            findPreference("privacy").setOnPreferenceClickListener(preference -> {
                openUrl("https://vendor.example/privacy/");
                return true;
            });

            Preference devicePreference = findPreference("device");
            // capitalize upper-cases the first letter of each space-separated word in manufacturer
            // and model.
            devicePreference.setSummary(WordUtils.capitalize(Build.MANUFACTURER + " " + Build.MODEL));

            Preference deviceIdPreference = findPreference("device_id");
            final String deviceId = DeviceInfo.getDeviceId();
            boolean isDebug = DeviceInfo.isDebug();
            // " (D)" is added to the summary when DeviceInfo reports a debug state; the copied
            // value below does not include it.
            deviceIdPreference.setSummary(deviceId + (isDebug ? " (D)" : ""));

            deviceIdPreference.setOnPreferenceClickListener(preference -> {
                try {
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(deviceId);
                    ToastUtils.showToast(R.string.device_id_copied);
                } catch (Exception e) {
                    Logger.warn(TAG, e);
                }
                return false;
            });

            findPreference("android_version").setSummary(Build.VERSION.RELEASE + "");
            findPreference("kernel_version").setSummary(System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")");
            // From Lollipop, all supported ABIs are joined with commas; older versions show the
            // single CPU_ABI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findPreference("supported_abis").setSummary(TextUtils.join(", ", Build.SUPPORTED_ABIS));
            } else {
                findPreference("supported_abis").setSummary(Build.CPU_ABI + "");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // From Oreo the update notifications preference is removed; a failure to
                    // remove it is ignored.
                    notificationsPreferenceCategory.removePreference(findPreference("update_notifications"));
                } catch (Exception ignored) {
                }
            }

            findPreference("install_create_shortcut").setSummary(getString(R.string.install_create_shortcut_summary1)
                    + " " + getString(R.string.install_create_shortcut_summary2));

            // A launching intent with the google_maps_api_key extra set to true opens the key
            // dialog right away.
            if (getIntent().getBooleanExtra("google_maps_api_key", false)) {
                showGoogleMapsApiKeyDialog();
            }
        } catch (Exception e) {
            // Any failure in this block is logged and ends the rest of setup; listeners wired
            // before the failure stay in place.
            Logger.warn(TAG, e);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        getSupportActionBar().setTitle(R.string.settings_title);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing on every resume picks up an accessibility service enabled or disabled in
        // system settings while this screen was hidden.
        updateInstallAutomaticallyPreference();
    }

    /**
     * Returns early when the preference is not in the screen. The checkbox mirrors whether
     * InstallService is an enabled accessibility service, and it is disabled while root install is
     * enabled.
     */
    public final void updateInstallAutomaticallyPreference() {
        CheckBoxPreference installAutomaticallyPreference = (CheckBoxPreference) findPreference("install_automatically");
        if (installAutomaticallyPreference == null) {
            return;
        }
        try {
            // Only the text before the first newline of the summary string is shown; a failure
            // leaves the existing summary.
            String summary = getString(R.string.install_automatically_summary).split("\n")[0];
            installAutomaticallyPreference.setSummary(summary);
        } catch (Exception ignored) {
        }
        installAutomaticallyPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            DialogInterface.OnClickListener onClickListener = (dialog, which) ->
                    AccessibilityUtils.openServiceSettings(SettingsActivity.this);
            new AlertDialog.Builder(SettingsActivity.this)
                    .setTitle(R.string.install_automatically_title)
                    .setMessage(DialogUtils.format(this,
                            R.string.install_automatically_message, getString(R.string.install_service_android_11_notice)))
                    .setPositiveButton(android.R.string.ok, onClickListener)
                    .show();
            // Always false: a tap only shows the dialog whose OK button opens accessibility
            // settings, and the checkbox changes only on the next refresh.
            return false;
        });

        final boolean installAutomatically = AccessibilityUtils.isServiceEnabled(this, getPackageName(), InstallService.class);
        installAutomaticallyPreference.setChecked(installAutomatically);
        installAutomaticallyPreference.setEnabled(!AppUtils.isRootInstallEnabled(this));
    }

    /**
     * Resets to unchecked with the "none" summary, then checks the box only when the stored
     * package has a non-empty app label. A stored package whose label is empty therefore shows as
     * none.
     */
    public final void updatePreferredIconPackPreference() {
        iconPackPreference.setChecked(false);
        iconPackPreference.setSummary(R.string.preferred_icon_pack_none_summary);
        final String preferredIconPackPackageName = prefs.getString("preferred_icon_pack_package_name", null);
        Logger.debug(TAG, "updatePreferredIconPackPreference; preferredIconPackPackageName: " + preferredIconPackPackageName);
        if (!TextUtils.isEmpty(preferredIconPackPackageName)) {
            String iconPackName = AppInfoUtils.getAppLabel(this, preferredIconPackPackageName);
            Logger.debug(TAG, "updatePreferredIconPackPreference; iconPackName: " + iconPackName);
            if (!TextUtils.isEmpty(iconPackName)) {
                iconPackPreference.setSummary(iconPackName);
                iconPackPreference.setChecked(true);
            }
        }
        iconPackPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            FeatureManager licenseChecker = FeatureManager.getInstance(this);
            if (!licenseChecker.isUnlocked(UnlockFullVersionOption.class, false)) {
                ToastUtils.showMessage(this, 2131887195, false);
                return false;
            }

            // Keys are icon pack package names and values their display names; the map's order
            // sets the order of dialog entries.
            LinkedHashMap<String, String> iconPacks = IconPackRegistry.getIconPacks(this);
            if (iconPacks.isEmpty()) {
                ToastUtils.showMessage(this, R.string.no_icon_packs_found, false);
                return false;
            }

            // First entry (null) stands for "no icon pack"
            List<String> items = new ArrayList<>();
            List<String> itemNames = new ArrayList<>();
            items.add(null);
            itemNames.add(getString(R.string.icon_pack_none));

            int checkedItem = 0;
            int index = 1;
            for (String iconPackPackageName : iconPacks.keySet()) {
                items.add(iconPackPackageName);
                itemNames.add(iconPacks.get(iconPackPackageName));
                if (iconPackPackageName.equals(preferredIconPackPackageName)) {
                    // checkedItem stays 0 (none) when the stored package is not among the found
                    // packs.
                    checkedItem = index;
                }
                index++;
            }

            new AlertDialog.Builder(this)
                    .setTitle(R.string.choose_preferred_icon_pack)
                    .setSingleChoiceItems(itemNames.toArray(new CharSequence[0]), checkedItem, (dialog, which) -> {
                        String iconPackPackageName = items.get(which);
                        // Choosing entry 0 removes the stored pack; any other entry stores it and
                        // applies it. The preference is then refreshed, which also sets its
                        // listener again.
                        if (which == 0) {
                            prefs.edit().remove("preferred_icon_pack_package_name").apply();
                        } else {
                            prefs.edit().putString("preferred_icon_pack_package_name", iconPackPackageName).apply();
                            IconPackSelector.applyIconPack(SettingsActivity.this, iconPackPackageName);
                        }
                        updatePreferredIconPackPreference();
                        dialog.dismiss();
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();

            // False so the checkbox is set only by updatePreferredIconPackPreference after a
            // choice.
            return false;
        });
    }

    /**
     * Checked when the loaded KeyStoreInfo is not empty. The dialog edits that same object, and
     * any dismissal saves it and reloads, so the listener is set again with fresh data.
     */
    public final void updateCustomCertificatePreference() {
        final KeyStoreInfo certificateKeyStoreInfo = CertificateStore.load(this);
        customCertificatePreference.setChecked(!certificateKeyStoreInfo.isEmpty());
        customCertificatePreference.setOnPreferenceChangeListener((preference, newValue) -> {
            new CustomCertificateDialog(this, certificateKeyStoreInfo)
                    .show().setOnDismissListener(dialog -> {
                        CertificateStore.save(this, certificateKeyStoreInfo);
                        updateCustomCertificatePreference();
                    });
            return false;
        });
    }

    @Override
    public void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
        activityResultListeners.add(listener);
    }

    @Override
    public void removeOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
        activityResultListeners.remove(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the output folder picker started from outputFolderPreference.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // A File result is stored as a plain path; otherwise, from KitKat, the returned data
            // is taken as a tree URI.
            File file = FolderPicker.getSelectedFolder(data);
            if (file != null) {
                final String path = file.getPath();

                prefs.edit().putString("cloned_apps_output_folder_uri", path).apply();
                outputFolderPreference.setSummary(file.getName());
                outputFolderPreference.setChecked(true);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    Uri outputFolderUri = data.getData();
                    int takeFlags = data.getFlags();
                    // Keeps only the read and write grant bits of the result flags, the only bits
                    // a persistable grant accepts.
                    takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                    // Taking the persistable grant keeps the tree URI usable after a restart;
                    // failures are logged and nothing is stored.
                    getContentResolver().takePersistableUriPermission(outputFolderUri, takeFlags);
                    prefs.edit().putString("cloned_apps_output_folder_uri", outputFolderUri.toString()).apply();

                    DocumentFile outputFolder = DocumentFile.fromTreeUri(this, outputFolderUri);
                    outputFolderPreference.setSummary(outputFolder.getName());
                    outputFolderPreference.setChecked(true);
                } catch (Exception e) {
                    Logger.warn(TAG, e);
                }
            }
        }

        // Stop at the first listener that handles the result
        for (PreferenceManager.OnActivityResultListener listener : activityResultListeners) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void updateGoogleMapsApiKeyPreference() {
        String apiKey = prefs.getString("google_maps_api_key", null);
        // Checked when a non-empty key is stored; the listener returns false, so only the dialog's
        // dismissal updates the box.
        googleMapsApiKeyPreference.setChecked(!TextUtils.isEmpty(apiKey));

        googleMapsApiKeyPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            showGoogleMapsApiKeyDialog();
            return false;
        });
    }

    public final void showGoogleMapsApiKeyDialog() {
        FeatureManager licenseChecker = FeatureManager.getInstance(this);
        // A locked full version shows a message and no dialog; otherwise dismissing the dialog
        // refreshes the checkbox from prefs.
        if (!licenseChecker.isUnlocked(UnlockFullVersionOption.class, false)) {
            ToastUtils.showMessage(this, 2131887195, false);
            return;
        }
        try {
            GoogleMapsKeyDialog dialog = new GoogleMapsKeyDialog(this);
            dialog.show()
                    .setOnDismissListener(dialogInterface -> updateGoogleMapsApiKeyPreference());
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    public final void openUrl(String url) {
        try {
            // Any failure to start the view intent, such as no app handling it, is logged and
            // reported with a toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Logger.warn(TAG, e);
            ToastUtils.showToast(this, "Failed to open browser.");
        }
    }
}
