package com.ralralor.appcloner.fragment;

import android.content.pm.ApplicationInfo;

import app.cloner.core.CloneUtils;

/**
 * The installed clones (apps that name the package they were cloned from): the other apps page.
 */
public class ClonedAppsMasterFragment extends OriginalAppsMasterFragment {
    @Override
    protected boolean isListed(ApplicationInfo ai) {
        return !CloneUtils.getOriginalPackageName(ai).equals(ai.packageName);
    }
}
