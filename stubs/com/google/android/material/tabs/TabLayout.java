// Stand-in for com.google.android.material.tabs.TabLayout of Material Components (an AAR no
// registry here serves): a row of tabs, each a text; a click on a tab selects it and tells the
// listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public class Tab {
        final TextView view = new TextView(getContext());
        int position = -1;

        Tab() {
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            view.setOnClickListener(v -> select());
        }

        public Tab setText(int resId) {
            view.setText(resId);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            selectTab(this);
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (setSelected) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    void selectTab(Tab tab) {
        Tab previous = selected;
        selected = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
            t.view.setAlpha(t == tab ? 1f : 0.6f);
        }
        // Each listener hears unselected and then selected before the next listener is called;
        // Material first tells every listener unselected, then tells every listener selected.
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (previous == tab) {
                listener.onTabReselected(tab);
            } else {
                if (previous != null) {
                    listener.onTabUnselected(previous);
                }
                listener.onTabSelected(tab);
            }
        }
    }
}
