package com.ralralor.appcloner.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.CloneSettingsRepository;

import java.io.File;

import app.cloner.core.CloneController;
import app.cloner.core.assets.AssetProvider;
import app.common.CloningNotification;
import app.common.Logger;

/**
 * The host of a safe update: clones the app of EXTRA_PACKAGE_NAME again with its stored settings,
 * keeping the APK of EXTRA_APK_PATH (the clone installed before) as its backup. It closes once
 * the installer has been started.
 */
public class UpdateActivity extends Activity {
    public static final String EXTRA_PACKAGE_NAME = "package_name";
    public static final String EXTRA_APK_PATH = "apk_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
        String apkPath = getIntent().getStringExtra(EXTRA_APK_PATH);
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            appInfo.name = appInfo.loadLabel(pm).toString();
            CloneSettings settings = new CloneSettingsRepository(this).loadCloneSettings(packageName);
            if (settings == null) {
                settings = new CloneSettings();
            }
            new CloneController(this, new CloningNotification(this, appInfo.name), appInfo, apkPath != null,
                    apkPath != null ? new File(apkPath) : null, settings, new AssetProvider(this, packageName)).showCloneWarning();
        } catch (Exception e) {
            Logger.error("UpdateActivity", e);
            finish();
        }
    }
}
