/*
 * Reads the activities of the host's package from PackageManager and makes one checkbox per
 * activity, leaving out the class the launch intent names. Each box starts ticked when its name is
 * already in addLauncherIcons. With no boxes the dialog only shows a message and an OK that
 * changes nothing. Otherwise OK collects the text of the ticked boxes, which is each activity's
 * class name.
 */
package app.cloner.settings.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import java.util.ArrayList;
import java.util.List;

import app.cloner.core.settings.base.ItemHost;
import app.common.Logger;
import app.lib.ViewUtils;

/**
 * Lists the activities of the host's app, save the one the launcher already starts; each ticked
 * one gets a launcher icon of its own in the clone. OK stores the ticked names, none clears them.
 */
public class AddLauncherIconsDialog extends AlertDialog.Builder {
    /**
     * One box per listed activity, in the order PackageManager returns them; each box's text is
     * the activity name read back on OK.
     */
    public final List<CheckBox> checkBoxes = new ArrayList<>();

    public AddLauncherIconsDialog(Context context, CloneSettings settings, ItemHost host) {
        super(context);
        PackageManager pm = context.getPackageManager();
        String packageName = host.getPackageName();
        // With no launch intent, or none with a component, launcherActivity stays null, so the
        // equals check below never matches and no activity is left out.
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        String launcherActivity = launchIntent != null && launchIntent.getComponent() != null
                ? launchIntent.getComponent().getClassName() : null;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setPaddingDp(layout, 20);
        try {
            // Without GET_ACTIVITIES the returned info carries no activity list.
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    if (activity.name.equals(launcherActivity)) {
                        continue;
                    }
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setText(activity.name);
                    checkBox.setChecked(settings.addLauncherIcons != null && settings.addLauncherIcons.contains(activity.name));
                    checkBoxes.add(checkBox);
                    layout.addView(checkBox);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled package is only logged; the list stays empty and the dialog falls
            // back to the no-activities message.
            Logger.error("AddLauncherIconsDialog", e);
        }
        setTitle(R.string.manage_launcher_icon_item_title);
        // No boxes means nothing to choose: this OK has no listener, so the stored names stay as
        // they were.
        if (checkBoxes.isEmpty()) {
            setMessage(R.string.manage_launcher_icon_no_activities);
            setPositiveButton(android.R.string.ok, null);
            return;
        }
        // Wrapped in a scroll view because an app may list more activities than fit on screen.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        setView(scrollView);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            List<String> names = new ArrayList<>();
            for (CheckBox checkBox : checkBoxes) {
                if (checkBox.isChecked()) {
                    names.add(checkBox.getText().toString());
                }
            }
            // An empty choice is stored as null, not as an empty list.
            settings.addLauncherIcons = names.isEmpty() ? null : names;
        });
    }
}
