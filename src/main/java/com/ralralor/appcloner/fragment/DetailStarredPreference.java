package com.ralralor.appcloner.fragment;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.cloner.core.options.StarredItemProvider;
import app.ui.preference.StarredPreference;

/** The search over all items of the clone settings screen, where items are starred. */
public class DetailStarredPreference extends StarredPreference {
    public final MyDetailFragment fragment;

    public DetailStarredPreference(MyDetailFragment fragment, StarredItemProvider provider) {
        super(fragment.getActivity(), provider);
        this.fragment = fragment;
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }
}
