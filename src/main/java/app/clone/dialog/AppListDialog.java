/*
 * Builds a multiple-choice list of installed apps, each row showing the label over the package
 * name, with the package names kept in a list at the same positions as the rows. Rows start
 * checked when their package is in the caller's list, and OK rewrites that list in place.
 */
package app.clone.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses installed apps by package name, system apps only when shown on the apps page. OK puts
 * the checked apps into the given list; Cancel leaves it.
 */
public abstract class AppListDialog extends AlertDialog.Builder {
    public final List<String> packageNames = new ArrayList<>();
    public final ListView listView;

    public AppListDialog(Context context, List<String> selected, boolean showSystemApps) {
        super(context);
        PackageManager pm = context.getPackageManager();
        List<String> labels = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // This app itself is never offered, and system apps only when showSystemApps is true.
            if ((showSystemApps || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                    && !info.packageName.equals(context.getPackageName())) {
                packageNames.add(info.packageName);
                labels.add(info.loadLabel(pm) + "\n" + info.packageName);
            }
        }
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < packageNames.size(); i++) {
            listView.setItemChecked(i, selected.contains(packageNames.get(i)));
        }
        setView(listView);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // The caller's list is cleared before the checked packages are added, so any package
            // it held that had no row here is dropped on OK.
            selected.clear();
            for (int i = 0; i < packageNames.size(); i++) {
                if (listView.isItemChecked(i)) {
                    selected.add(packageNames.get(i));
                }
            }
        });
        setNegativeButton(android.R.string.cancel, null);
    }
}
