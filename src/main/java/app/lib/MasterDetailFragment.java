/*
 * Hosts a master fragment and, on tablets or in landscape, a detail fragment beside it, inside a
 * row of frames that buildLayout creates. onCreateView resolves the master and detail classes from
 * the subclass's generic type arguments and posts buildLayout. showDetail and clearDetail then
 * swap the detail in and out: in single-pane mode the detail replaces the master in the same
 * frame. editingObject carries the shown item across orientation rebuilds and saved state, and
 * MainActivity is told when the single-pane view changes.
 */
package app.lib;

import app.cloner.core.AppInfoHolder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class MasterDetailFragment<Master extends Fragment, Detail extends Fragment, T> extends Fragment {

    public static final String TAG = MasterDetailFragment.class.getSimpleName();

    /**
     * Key of the boolean that showDetail adds to the detail fragment's arguments.
     */
    public static final String AUTO_SELECT_KEY = "auto_select";


    private static final String EDITING_OBJECT = "editing_object";


    public LinearLayout container;
    public Master master;
    public Detail detail;
    public Class<Master> masterClass;
    public Class<Detail> detailClass;
    /**
     * Item whose detail is shown; null means no detail is shown. Kept through orientation
     * rebuilds, and saved in onSaveInstanceState when Parcelable or Serializable.
     */
    public T editingObject;

    public Handler handler = new Handler();
    public Context context;
    /**
     * Regenerated on each buildLayout, so the ids change after every rebuild.
     */
    public int masterId;
    public int detailId;
    public boolean twoPane;
    public int orientation;

    /**
     * Creates a master frame and, only in two-pane mode, a detail frame. Each has width 0 and
     * weight 1, so two panes split the row evenly.
     */
    public final void buildLayout() {
        this.masterId = View.generateViewId();
        this.detailId = View.generateViewId();

        FrameLayout menuContainer = new FrameLayout(this.context);
        LinearLayout.LayoutParams menuLayoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);


        menuContainer.setLayoutParams(menuLayoutParams);
        menuContainer.setId(this.masterId);
        this.container.addView(menuContainer);

        this.twoPane = this.isTwoPane();
        if (this.twoPane) {
            FrameLayout itemContainer = new FrameLayout(this.context);
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);


            itemContainer.setLayoutParams(itemLayoutParams);
            itemContainer.setId(this.detailId);
            this.container.addView(itemContainer);
            menuContainer.setBackground(
                    this.getResources()
                            .getDrawable(R.drawable.list_arrow_normal));

            itemContainer.setBackgroundColor(Color.WHITE);
        }

        // Without a FragmentManager no fragment is placed, though the frames already exist.
        FragmentManager fm = this.getFragmentManager();
        if (fm != null) {
            try {
                // Queues one pop for each back-stack entry so a rebuild starts from the bare
                // master.
                for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }

            try {
                // A fresh master is made on every build, which needs a public no-argument
                // constructor. Its failure escapes to the posted runnable, which logs it.
                this.master = this.masterClass.newInstance();
                this.master.setArguments(this.getArguments());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            fm.beginTransaction()
                    .replace(this.masterId, this.master, this.masterClass.getSimpleName())
                    .commitAllowingStateLoss();
            // Only two-pane mode re-shows a kept item, in its own frame.
            if (this.editingObject != null && this.twoPane) {
                this.showDetail(this.editingObject, false);
            }
        }

        try {
            // Recorded so onConfigurationChanged rebuilds only when the orientation actually
            // changed.
            this.orientation = this.context.getResources().getConfiguration().orientation;
        } catch (Exception e) {
            Log.w(TAG, e);
        }

    }

    public boolean isTwoPane() {
        return ViewUtils.isTablet(this.context)
                || ViewUtils.isLandscape(this.context);
    }

    /**
     * editingObject is copied first because clearDetail sets it to null; the same item is then
     * shown in a new detail without auto-select.
     */
    public void refreshDetail() {
        try {
            if (this.editingObject != null && this.detail != null) {
                T tmp = this.editingObject;
                this.clearDetail();
                this.showDetail(tmp, false);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Removes both fragments and runs the transaction at once, so they are gone before the frames
     * are dropped. editingObject is kept, so buildLayout shows it again if the new layout is
     * two-pane.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            if (newConfig.orientation == this.orientation) {
                return;
            }

            FragmentManager fm = this.getFragmentManager();
            if (fm == null) {
                return;
            }

            FragmentTransaction tx = fm.beginTransaction()
                    .remove(this.master);
            if (this.detail != null) {
                tx.remove(this.detail);
            }

            tx.commitAllowingStateLoss();
            fm.executePendingTransactions();
            this.detail = null;
            this.container.removeAllViews();
            this.buildLayout();
        } catch (Exception e) {
            Log.w(TAG, e);
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = this.getContext();
        // A restored item is tried as a Parcelable first, then as a Serializable.
        if (savedInstanceState != null) {
            try {
                this.editingObject = savedInstanceState.getParcelable(EDITING_OBJECT);
                if (this.editingObject == null) {
                    this.editingObject = (T) savedInstanceState.getSerializable(EDITING_OBJECT);
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }

        // Master and Detail classes are taken from the generic type arguments of the subclass hierarchy.
        List<Class> clazzes = new ArrayList<>();

        // Walks from the runtime class upward, keeping type arguments that are plain classes. For
        // Foo extends MasterDetailFragment<ListFrag, EditFrag, Item>, this gives ListFrag,
        // EditFrag, Item; index 0 is master and index 1 is detail.
        for (Class clazz = this.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] ptypes = ((ParameterizedType) type).getActualTypeArguments();

                for (Type ptype : ptypes) {
                    if (Class.class.equals(ptype.getClass())) {
                        clazzes.add((Class) ptype);
                    }
                }
            }
        }

        // Fewer than two resolved classes ends creation with a RuntimeException.
        try {
            this.masterClass = clazzes.get(0);
            this.detailClass = clazzes.get(1);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        this.container = new LinearLayout(this.context);
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);


        this.container.setLayoutParams(containerLayoutParams);
        // Posted so that buildLayout runs after this view has been returned, and its errors are
        // logged instead of thrown.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    MasterDetailFragment.this.buildLayout();
                } catch (Exception e) {
                    Log.w(TAG, e);
                }

            }
        });
        LinearLayout mainLayout = new LinearLayout(this.context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(this.container);
        // Focus lets the key listener below receive the back key.
        mainLayout.setFocusableInTouchMode(true);
        mainLayout.requestFocus();
        mainLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // In single-pane mode with a detail open, back returns to the master.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && keyEvent.getAction() == KeyEvent.ACTION_UP
                        && MasterDetailFragment.this.editingObject != null
                        && MasterDetailFragment.this.detail != null
                        && !MasterDetailFragment.this.twoPane) {
                    MasterDetailFragment.this.clearDetail();
                    return true;
                } else {
                    return false;
                }
            }
        });
        return mainLayout;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // An item that is neither Parcelable nor Serializable is not saved and is lost on
        // recreation.
        if (this.editingObject != null) {
            try {
                if (this.editingObject instanceof Parcelable) {
                    outState.putParcelable(EDITING_OBJECT, (Parcelable) this.editingObject);
                } else if (this.editingObject instanceof Serializable) {
                    outState.putSerializable(EDITING_OBJECT, (Serializable) this.editingObject);
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Both the current and the new item are cast to AppInfoHolder. Any failure, including a null
     * new item while one is shown, is caught and logged.
     */
    public void showDetail(final T editingObject, boolean autoSelect) {
        try {
            FragmentManager fm = this.getFragmentManager();
            if (fm != null) {
                AppInfoHolder current = (AppInfoHolder) this.editingObject;
                AppInfoHolder next = (AppInfoHolder) editingObject;
                boolean sameObject = current != null
                        && StringUtils.equals(current.packageName, next.packageName);
                if (this.editingObject != null) {
                    this.clearDetail();
                }

                this.editingObject = editingObject;
                this.detail = this.detailClass.newInstance();
                // Starts from this fragment's own arguments, or an empty Bundle, and adds the
                // auto-select flag.
                Bundle detailArgs = this.getArguments();
                if (detailArgs == null) {
                    detailArgs = new Bundle();
                }

                detailArgs.putBoolean(AUTO_SELECT_KEY, autoSelect);
                this.detail.setArguments(detailArgs);
                // In single-pane mode the detail takes the master's frame.
                int containerId = this.twoPane ? this.detailId : this.masterId;
                FragmentTransaction tx = fm.beginTransaction()
                        .replace(
                                containerId,
                                this.detail,
                                this.masterClass.getSimpleName() + ":" + this.detailClass.getSimpleName());


                // Optimization is turned off when the package name matches the item already shown.
                tx.setAllowOptimization(!sameObject);
                tx.commitAllowingStateLoss();

                // Only single-pane mode changes what fills the screen, so MainActivity is told
                // only then; the host must be a MainActivity.
                if (!this.twoPane) {
                    MainActivity activity = (MainActivity) this.getActivity();
                    if (activity != null) {
                        activity.onDetailChanged();
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }

    }

    /**
     * Does nothing unless both an item and a detail are set. In two-pane mode it drops the detail;
     * in single-pane mode it puts the master back in its frame.
     */
    public void clearDetail() {
        try {
            if (this.editingObject == null || this.detail == null) {
                return;
            }

            FragmentManager fm = this.getFragmentManager();
            if (fm != null) {
                if (this.twoPane) {
                    fm.beginTransaction()
                            .remove(this.detail)
                            .commitAllowingStateLoss();
                } else {
                    fm.beginTransaction()
                            .replace(this.masterId, this.master, this.masterClass.getSimpleName())
                            .commitAllowingStateLoss();
                }
            }

            this.editingObject = null;
            this.detail = null;
            if (!this.twoPane) {
                MainActivity activity = (MainActivity) this.getActivity();
                if (activity != null) {
                    activity.onDetailChanged();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }

    }

    /**
     * The activated background is drawn only in two-pane mode, with clear false and item equal to
     * editingObject. Otherwise the background is cleared, and a null item or view leaves it
     * untouched.
     */
    public void updateSelection(T item, View itemView, boolean clear) {
        if (item != null && itemView != null) {
            if (!clear && this.twoPane) {
                if (item.equals(this.editingObject)) {
                    itemView.setBackground(
                            this.getResources().getDrawable(R.drawable.list_arrow_activated_light_blue));
                } else {
                    itemView.setBackgroundDrawable(null);
                }
            } else {
                itemView.setBackgroundDrawable(null);
            }
        }
    }
}
