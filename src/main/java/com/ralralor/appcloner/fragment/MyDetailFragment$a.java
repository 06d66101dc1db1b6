package com.ralralor.appcloner.fragment;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.cloner.core.options.StarredItemProvider;
import app.ui.preference.StarredPreference;

/** The search over all items of the clone settings screen, where items are starred. */
public class MyDetailFragment$a extends StarredPreference {
    public final MyDetailFragment this$0;

    public MyDetailFragment$a(MyDetailFragment fragment, StarredItemProvider provider) {
        super(fragment.getActivity(), provider);
        this$0 = fragment;
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }
}
