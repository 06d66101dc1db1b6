package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx's Fragment, on the platform's android.app.Fragment: each Fragment has a
 * platform {@link Host} fragment that the platform FragmentManager runs, and the host hands its
 * lifecycle on to this object. After a restart the platform re-creates the host, which re-creates
 * this fragment from the class name it keeps in its arguments.
 */
public class Fragment {
    private static final String CLASS_KEY = "androidx.fragment.app.Fragment.class";

    Host host;

    public Fragment() {
        host = new Host();
        host.fragment = this;
        Bundle args = new Bundle();
        args.putString(CLASS_KEY, getClass().getName());
        host.setArguments(args);
    }

    static Fragment of(android.app.Fragment f) {
        return f instanceof Host ? ((Host) f).fragment : null;
    }

    public static class Host extends android.app.Fragment {
        Fragment fragment;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (fragment == null) {
                try {
                    // A class that cannot be built this way fails with IllegalStateException here,
                    // where androidx throws its Fragment.InstantiationException.
                    fragment = (Fragment) Class.forName(getArguments().getString(CLASS_KEY)).newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                fragment.host = this;
            }
            fragment.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            fragment.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            fragment.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            fragment.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            fragment.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            fragment.onResume();
        }

        @Override
        public void onPause() {
            fragment.onPause();
            super.onPause();
        }

        @Override
        public void onStop() {
            fragment.onStop();
            super.onStop();
        }

        @Override
        public void onDestroyView() {
            fragment.onDestroyView();
            super.onDestroyView();
        }

        @Override
        public void onDestroy() {
            fragment.onDestroy();
            super.onDestroy();
        }

        @Override
        public void onDetach() {
            fragment.onDetach();
            super.onDetach();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            fragment.onSaveInstanceState(outState);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            fragment.onConfigurationChanged(newConfig);
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            fragment.onHiddenChanged(hidden);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            fragment.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public void onPrepareOptionsMenu(Menu menu) {
            fragment.onPrepareOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return fragment.onOptionsItemSelected(item);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Always null here; androidx also inflates the layout given to its Fragment(int) constructor,
     * which this stub lacks.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public void onPrepareOptionsMenu(Menu menu) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Gives null if the platform host activity is not a FragmentActivity, even while attached,
     * unlike androidx.
     */
    public FragmentActivity getActivity() {
        Activity activity = host.getActivity();
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    public Context getContext() {
        return host.getContext();
    }

    public Resources getResources() {
        return host.getResources();
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return host.getString(resId, formatArgs);
    }

    public final CharSequence getText(int resId) {
        return host.getText(resId);
    }

    /**
     * Never null here and includes the class-name key, while androidx gives null for a fragment
     * never given arguments and otherwise the bundle it was given.
     */
    public Bundle getArguments() {
        return host.getArguments();
    }

    /** The arguments are kept with the class name that re-creates this fragment. */
    public void setArguments(Bundle args) {
        // Merges into the earlier arguments instead of replacing them, and null keeps them, unlike
        // androidx, where setArguments replaces the bundle and null clears it.
        Bundle all = new Bundle(host.getArguments());
        if (args != null) {
            all.putAll(args);
        }
        all.putString(CLASS_KEY, getClass().getName());
        host.setArguments(all);
    }

    public View getView() {
        return host.getView();
    }

    public boolean isRemoving() {
        return host.isRemoving();
    }

    public String getTag() {
        return host.getTag();
    }

    public boolean isAdded() {
        return host.isAdded();
    }

    public boolean isResumed() {
        return host.isResumed();
    }

    public boolean isVisible() {
        return host.isVisible();
    }

    public boolean isHidden() {
        return host.isHidden();
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        host.setHasOptionsMenu(hasMenu);
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
    }

    public void requestPermissions(String[] permissions, int requestCode) {
        host.requestPermissions(permissions, requestCode);
    }

    public FragmentManager getFragmentManager() {
        android.app.FragmentManager fm = host.getFragmentManager();
        return fm == null ? null : new FragmentManager(fm);
    }

    public FragmentManager getChildFragmentManager() {
        return new FragmentManager(host.getChildFragmentManager());
    }

    android.app.Fragment platform() {
        return host;
    }
}
