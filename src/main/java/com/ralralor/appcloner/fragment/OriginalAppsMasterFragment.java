/*
 * Lists the installed apps whose package name equals the original package name CloneUtils derives
 * for them, each paired with an icon from InstalledAppsCache. Menu actions from one row or from a
 * multi-selection arrive in onAppAction. Launch, app info, uninstall and issue report act on the
 * first chosen app only; save and share receive the whole list.
 */
package com.ralralor.appcloner.fragment;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.appcloner.sni.R;

import java.util.ArrayList;
import java.util.List;

import app.cloner.core.AppInfoHolder;
import app.cloner.core.CloneUtils;
import app.lib.InstalledAppsCache;
import app.minoto.SaveShareFragment;

/**
 * The user's original (not cloned) installed apps: the master of the clone screen. Its rows'
 * menus and the selection mode run SaveShareFragment's actions.
 */
public class OriginalAppsMasterFragment extends SaveShareFragment {
    /** Whether the app belongs in this list. */
    protected boolean isListed(ApplicationInfo ai) {
        return CloneUtils.getOriginalPackageName(ai).equals(ai.packageName);
    }

    @Override
    public List<AppInfoHolder> getAllApps() {
        List<AppInfoHolder> apps = new ArrayList<>();
        for (ApplicationInfo ai : getInstalledApplications()) {
            if (isListed(ai)) {
                apps.add(new AppInfoHolder(ai, getApplicationIcon(ai.packageName)));
            }
        }
        return apps;
    }

    public Drawable getApplicationIcon(String packageName) {
        return InstalledAppsCache.getInstance(getContext()).getIcon(packageName);
    }

    @Override
    public boolean onAppAction(int itemId, List<AppInfoHolder> apps) {
        // An empty selection is left unhandled.
        if (apps.isEmpty()) {
            return false;
        }
        // The app info is resolved before the item check, even for items that end up unhandled.
        ApplicationInfo ai = apps.get(0).getApplicationInfo(getContext());
        if (itemId == R.id.action_launch) {
            onLaunch(ai);
        } else if (itemId == R.id.action_app_info) {
            onShowAppInfo(ai);
        } else if (itemId == R.id.action_uninstall) {
            onUninstall(ai);
        } else if (itemId == R.id.action_report_issue) {
            onReportAppIssue(ai);
        } else if (itemId == R.id.action_save_apk) {
            onSave(apps);
        } else if (itemId == R.id.action_share_apk) {
            onShare(apps);
        } else {
            return false;
        }
        // Reached for every recognised item, whatever the action itself did.
        return true;
    }
}
