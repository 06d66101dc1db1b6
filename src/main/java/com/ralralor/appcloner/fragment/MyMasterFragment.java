/*
 * Holds an app list whose subclass fills mAdapter through updateData. The view's life runs
 * onCreateView (adapter, list, action mode, search box), then onViewCreated (an optional local
 * broadcast receiver that reruns updateData, then the first load), then onDestroyView (receiver
 * off, action mode ended). Row taps go to onAppSelected, which finds the enclosing master/detail
 * page through the activity's pages and shows the detail there, or else opens the row menu. The
 * popup menu and the action mode both end in onAppAction with a list of apps. mQuery and
 * mScrollPosition outlive the view, so a new view can restore the search text and the scroll.
 */
package com.ralralor.appcloner.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import app.cloner.core.AppInfoHolder;
import app.lib.MasterDetailFragment;
import app.lib.ViewUtils;

/**
 * A searchable list of apps (icon and name per row), loaded by updateData() and reloaded on each
 * broadcast of getUpdateReceiverIntentFilter(). Choosing a row shows its detail in the master/detail
 * page that holds this list; each row's menu and the multi-select action mode (long press) hand
 * the apps to onAppAction.
 */
public abstract class MyMasterFragment extends Fragment {
    /**
     * A handler bound to the main thread's looper, so work posted through it runs on the UI
     * thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public ArrayAdapter<AppInfoHolder> mAdapter;
    public ActionModeHelper mActionModeHelper;
    public ListView mListView;
    /**
     * The search text. It stays in the fragment across view recreation, so onCreateView can put it
     * back into the search box. It starts empty.
     */
    public CharSequence mQuery = "";
    public boolean mUpdating;
    /**
     * Icon size in pixels: 40 dp converted for the current display density, set in onCreateView.
     */
    public int mIconSize;
    /**
     * The first visible row, saved by rememberScrollPosition and restored by recallScrollPosition.
     */
    private int mScrollPosition;
    private final BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each matching broadcast reloads the whole list. The receiver is registered only when
            // getUpdateReceiverIntentFilter returns a filter.
            updateData();
        }
    };

    /** Keeps the first of each package, in order. */
    public static void removeDuplicates(Collection<AppInfoHolder> appInfoHolders) {
        // LinkedHashSet drops any later element equal to an earlier one (by AppInfoHolder's equals
        // and hashCode) and keeps insertion order. The survivors are copied out before the
        // collection is cleared, because the set was built from it. Example: A, B, A' with A'
        // equal to A becomes A, B.
        List<AppInfoHolder> unique = new ArrayList<>(new LinkedHashSet<>(appInfoHolders));
        appInfoHolders.clear();
        appInfoHolders.addAll(unique);
    }

    /**
     * Loads the apps into mAdapter. It is called once when the view is created and again on each
     * update broadcast.
     */
    public abstract void updateData();

    /**
     * Null by default, meaning no update receiver is registered and the list loads once per view.
     */
    public IntentFilter getUpdateReceiverIntentFilter() {
        return null;
    }

    /** A row's menu item or the action mode's item on the chosen apps; true when handled. */
    public boolean onAppAction(int itemId, List<AppInfoHolder> appInfoHolders) {
        // By default nothing is handled.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        mIconSize = ViewUtils.dpToPx(inflater.getContext(), 40);
        // ArrayAdapter's own getView fills R.id.label with each item's string form. The override
        // adds the icon, the menu button and the selection look.
        mAdapter = new ArrayAdapter<AppInfoHolder>(inflater.getContext(), R.layout.item_app, R.id.label) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                AppInfoHolder holder = getItem(position);
                Drawable icon = holder.icon;
                ((ImageView) row.findViewById(R.id.icon)).setImageDrawable(icon);
                // Rows are recycled, so the click listener is set again on each bind to capture
                // the holder the row now shows.
                row.findViewById(R.id.actions).setOnClickListener(v -> showAppMenu(v, holder));
                MasterDetailFragment<?, ?, AppInfoHolder> masterDetail = getMasterDetail();
                if (masterDetail != null) {
                    // Lets the master/detail page mark the row as chosen or not, so a recycled row
                    // does not keep the look of the app it showed before.
                    masterDetail.updateSelection(holder, row, false);
                }
                return row;
            }
        };
        mListView = view.findViewById(R.id.list);
        mListView.setEmptyView(view.findViewById(R.id.empty));
        mListView.setAdapter(mAdapter);
        // Taps go through onAppSelected. Long presses start the action mode set up below.
        mListView.setOnItemClickListener((parent, row, position, id) -> onAppSelected(mAdapter.getItem(position), row));
        mActionModeHelper = new ActionModeHelper();
        // In this mode a long press checks a row and starts the action mode, whose callbacks are
        // in mActionModeHelper.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        mListView.setMultiChoiceModeListener(mActionModeHelper);
        EditText search = view.findViewById(R.id.search);
        // The text is restored before the watcher is added, so putting back the old query does not
        // run the filter.
        search.setText(mQuery);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mQuery = s.toString();
                // ArrayAdapter's filter runs asynchronously and matches against the items' string
                // form.
                mAdapter.getFilter().filter(mQuery);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        IntentFilter filter = getUpdateReceiverIntentFilter();
        if (filter != null) {
            // The receiver is registered with the in-process LocalBroadcastManager and
            // unregistered there in onDestroyView.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateReceiver, filter);
        }
        // The first load comes after the receiver is in place, so any update broadcast from then
        // on reruns updateData.
        updateData();
        // Asks the activity to rebuild its options menu now that this view exists.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateReceiver);
        // Ends any open multi-select mode so that it does not outlive the list it acts on.
        mActionModeHelper.finish();
    }

    /** The master/detail page that shows this list as its master, or null. */
    @SuppressWarnings("unchecked")
    public MasterDetailFragment<?, ?, AppInfoHolder> getMasterDetail() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            for (MainActivity.Page<?> page : activity.getPages()) {
                // A page matches when it is a master/detail fragment whose master is this very
                // instance, compared by identity.
                if (page.fragment instanceof MasterDetailFragment && ((MasterDetailFragment<?, ?, ?>) page.fragment).master == this) {
                    return (MasterDetailFragment<?, ?, AppInfoHolder>) page.fragment;
                }
            }
        }
        return null;
    }

    /** Shows the app's detail; a list without a detail pane opens the app's menu instead. */
    public void onAppSelected(AppInfoHolder holder, View row) {
        MasterDetailFragment<?, ?, AppInfoHolder> masterDetail = getMasterDetail();
        if (masterDetail != null) {
            masterDetail.showDetail(holder, false);
            // Rebinds the visible rows so that updateSelection marks the newly chosen app.
            mAdapter.notifyDataSetChanged();
        } else {
            showAppMenu(row, holder);
        }
    }

    public void showAppMenu(View anchor, AppInfoHolder holder) {
        PopupMenu popup = new PopupMenu(getContext(), anchor);
        popup.inflate(R.menu.app_actions);
        popup.setOnMenuItemClickListener(item -> {
            // The app is wrapped in a one-item list so that the popup and the action mode share
            // onAppAction.
            List<AppInfoHolder> apps = new ArrayList<>();
            apps.add(holder);
            return onAppAction(item.getItemId(), apps);
        });
        popup.show();
    }

    public void rememberScrollPosition() {
        if (mListView != null) {
            mScrollPosition = mListView.getFirstVisiblePosition();
        }
    }

    public void recallScrollPosition() {
        // The saved position is skipped when the list has since shrunk. For example, position 30
        // with 10 items left leaves the scroll as it is.
        if (mListView != null && mScrollPosition < mAdapter.getCount()) {
            mListView.setSelection(mScrollPosition);
        }
    }

    /** In two panes with nothing chosen yet, the first app's detail is shown. */
    public void preselectFirstItem() {
        MasterDetailFragment<?, ?, AppInfoHolder> masterDetail = getMasterDetail();
        // Acts only on a two-pane layout, with no object being edited and at least one app loaded.
        if (masterDetail != null && masterDetail.twoPane && masterDetail.editingObject == null && mAdapter.getCount() > 0) {
            masterDetail.showDetail(mAdapter.getItem(0), true);
        }
    }

    /** The multi-select mode of the list: its menu acts on the checked apps. */
    public class ActionModeHelper implements AbsListView.MultiChoiceModeListener {
        /**
         * The open action mode, or null. It is kept so that finish can end the mode from outside.
         */
        private ActionMode mActionMode;

        public void finish() {
            if (mActionMode != null) {
                mActionMode.finish();
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mActionMode = mode;
            mode.getMenuInflater().inflate(R.menu.apps_selection, menu);
            // Returning true starts the mode with the selection menu.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false means the menu is not changed while the mode is open.
            return false;
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            // The title is the number of checked rows, for example "3" once three rows are
            // checked.
            mode.setTitle(String.valueOf(mListView.getCheckedItemCount()));
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            List<AppInfoHolder> apps = new ArrayList<>();
            // Walks every adapter position and collects the checked apps in list order.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mListView.isItemChecked(i)) {
                    apps.add(mAdapter.getItem(i));
                }
            }
            boolean handled = onAppAction(item.getItemId(), apps);
            // The mode ends after any item, whether handled or not, which also clears the checks.
            mode.finish();
            return handled;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared so that a later finish() does nothing.
            mActionMode = null;
        }
    }
}
