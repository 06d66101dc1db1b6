/*
 * Collects entries in three parallel lists kept in step by addItem. show then builds a PopupMenu
 * whose item ids map back to list positions and runs the matching action on a tap.
 */
package app.widget.popup.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/** A popup menu of entries with an icon and a title, each running its action when tapped. */
public class IconPopupMenu {
    public final Context context;
    /**
     * 0 means no title row.
     */
    public int titleRes;
    public final List<Integer> iconRes = new ArrayList<>();
    public final List<Integer> titles = new ArrayList<>();
    public final List<Runnable> actions = new ArrayList<>();

    public IconPopupMenu(Context context) {
        this.context = context;
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
    }

    public void addItem(int iconRes, int titleRes, Runnable action) {
        this.iconRes.add(iconRes);
        titles.add(titleRes);
        actions.add(action);
    }

    public PopupMenu show(View anchor) {
        PopupMenu popup = new PopupMenu(context, anchor);
        Menu menu = popup.getMenu();
        if (titleRes != 0) {
            // The title heads the list and does nothing when tapped.
            menu.add(Menu.NONE, Menu.NONE, 0, titleRes).setEnabled(false);
        }
        for (int i = 0; i < actions.size(); i++) {
            // Ids and order start at 1 because the title row uses id 0 (Menu.NONE). The second
            // entry, at index 1, gets id 2.
            menu.add(Menu.NONE, i + 1, i + 1, titles.get(i)).setIcon(iconRes.get(i));
        }
        popup.setOnMenuItemClickListener((MenuItem item) -> {
            int index = item.getItemId() - 1;
            // The title's id 0 gives index -1, so it is ignored and false is returned.
            if (index < 0 || index >= actions.size()) {
                return false;
            }
            actions.get(index).run();
            return true;
        });
        popup.show();
        return popup;
    }
}
