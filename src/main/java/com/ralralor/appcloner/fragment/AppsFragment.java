package com.ralralor.appcloner.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.cloner.core.AppInfoHolder;
import app.lib.MasterDetailFragment;

/**
 * The apps page of the main screen: the list of original apps with, for the chosen app, its
 * detail (MyDetailFragment, the app's clone settings). The chosen app's package goes to the
 * detail in its arguments under {@link #ARG_PACKAGE_NAME}. The page's options menu is its list's.
 */
public class AppsFragment extends MasterDetailFragment<OriginalAppsMasterFragment, MyDetailFragment, AppInfoHolder> {
    public static final String ARG_PACKAGE_NAME = MyDetailFragment.PACKAGE_NAME_KEY;

    public void updateData() {
        if (master != null && master.isAdded()) {
            master.updateData();
        }
    }

    @Override
    public void showDetail(AppInfoHolder editingObject, boolean autoSelect) {
        if (getArguments() != null) {
            getArguments().putString(ARG_PACKAGE_NAME, editingObject.packageName);
        }
        super.showDetail(editingObject, autoSelect);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (master != null) {
            master.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (master != null) {
            master.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return master != null && master.onOptionsItemSelected(item);
    }
}
