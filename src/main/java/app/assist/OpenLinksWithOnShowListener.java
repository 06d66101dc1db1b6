/*
 * Replaces the shown dialog's list adapter with a wrapper that passes count, items and row views
 * through to the original adapter and adds each row's icon on the start side. The wrapper reads
 * icons by row position, so the list must have an entry for every row, and the dialog must be an
 * AlertDialog with a list.
 */
package app.assist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import app.lib.ViewUtils;

/**
 * Once the "open links with" dialog shows, puts each app's icon, iconSize pixels square, before
 * its label. The icons are in the order of the rows; a null icon leaves its row without one.
 */
public class OpenLinksWithOnShowListener implements DialogInterface.OnShowListener {
    public final OpenLinksWithItem item;
    public final List<Drawable> icons;
    public final int iconSize;

    public OpenLinksWithOnShowListener(OpenLinksWithItem item, List<Drawable> icons, int iconSize) {
        this.item = item;
        this.icons = icons;
        this.iconSize = iconSize;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ListView listView = ((AlertDialog) dialog).getListView();
        // Kept so the wrapper can hand each call on to the adapter that built the labels.
        ListAdapter labels = listView.getAdapter();
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return labels.getCount();
            }

            @Override
            public Object getItem(int position) {
                return labels.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                // The row position serves as the id, since the wrapper adds no ids of its own.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = labels.getView(position, convertView, parent);
                Drawable icon = icons.get(position);
                if (view instanceof TextView) {
                    if (icon != null) {
                        // setCompoundDrawablesRelative draws with the drawable's own bounds, so
                        // they are set here to fix the icon at iconSize by iconSize.
                        icon.setBounds(0, 0, iconSize, iconSize);
                    }
                    ((TextView) view).setCompoundDrawablesRelative(icon, null, null, null);
                    ((TextView) view).setCompoundDrawablePadding(ViewUtils.dpToPx(item.context, 16));
                }
                return view;
            }
        });
    }
}
