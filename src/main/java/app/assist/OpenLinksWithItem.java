/*
 * Dialog entry choosing which app receives links opened in the clone, stored as a package name in
 * settings.openLinksWith. showDialog asks the package manager for every activity that handles a
 * web VIEW intent and builds parallel lists of package names, icons and labels. It shows the
 * labels as a list, and picking one stores the matching package name. The configured app itself is
 * offered first under a special label, with its icon recoloured, rotated and badged from the clone
 * settings.
 */
package app.assist;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.PackageNameReplacer;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import app.common.Logger;
import app.cloner.core.settings.base.DialogItem;
import app.cloner.core.settings.base.Downloadable;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;

import helpers.AppInfoUtils;
import app.lib.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@ListItem
@Downloadable
@RootRequired
public class OpenLinksWithItem extends DialogItem {
    private static final String TAG = "OpenLinksWithItem";

    public OpenLinksWithItem() {
        super(R.drawable.ic_link_black_24dp,
                R.string.open_links_with_title);
    }

    @Override
    public CharSequence getSummary() {
        // When active, the summary is the label of the stored package; any exception from the
        // lookup yields no summary instead of failing the row.
        if (isActive()) {
            try {
                return AppInfoUtils.getAppLabel(context, settings.openLinksWith);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public Boolean isActive() {
        // Null and empty both mean no app is chosen.
        return !TextUtils.isEmpty(settings.openLinksWith);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void showDialog() {
        // The three lists stay parallel: index i in each describes the same entry, which the item
        // click relies on when it reads browserPackageNames.get(which).
        List<String> browserPackageNames = new ArrayList<>();
        List<Drawable> browserIcons = new ArrayList<>();
        List<String> browserLabels = new ArrayList<>();
        // 48dp converted to pixels for this screen, passed to the show listener as the icon size.
        int iconSize = ViewUtils.dpToPx(context, 48.0f);
        // any web link, to find all apps that can open links
        Intent browsableIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.test.com"));
        PackageManager packageManager = context.getPackageManager();
        int flags;
        // MATCH_ALL is only used from Marshmallow on; earlier versions query with no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PackageManager.MATCH_ALL;
        } else {
            flags = 0;
        }
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(browsableIntent, flags);
        // Tracks packages already handled, so an app with several matching activities is listed
        // once.
        Set<String> seenPackageNames = new HashSet<>();
        for (ResolveInfo ri : resolveInfos) {
            try {
                String packageName = ri.activityInfo.packageName;
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }

                // The app running this screen is left out of its own list.
                if (packageName.equals(context.getPackageName())) {
                    continue;
                }

                if (seenPackageNames.contains(packageName)) {
                    continue;
                }
                seenPackageNames.add(packageName);

                // When the package is the one this item configures, a "SELF" entry is inserted at
                // index 0 of all three lists. The loop does not skip here, so the same package is
                // also appended below under its own label.
                if (packageName.equals(this.packageName)) {
                    // add self option at the top
                    browserPackageNames.add(0, "SELF");
                    // host must be the detail fragment state. The icon passes through the colour,
                    // rotation and badge steps in that order, each driven by the clone settings.
                    MyDetailFragment.DetailFragmentState fragmentHost = (MyDetailFragment.DetailFragmentState) host;
                    Bitmap icon = fragmentHost.getIcon();
                    icon = PackageNameReplacer.colorIcon(fragmentHost.getCloneSettings(), icon);
                    icon = PackageNameReplacer.rotateIcon(fragmentHost.getCloneSettings(), icon);
                    icon = PackageNameReplacer.badgeIcon(fragmentHost.getCloneSettings(), icon);
                    browserIcons.add(0, new BitmapDrawable(icon));
                    browserLabels.add(0, context.getString(R.string.open_links_with_self_app_name));
                }

                CharSequence label = AppInfoUtils.getAppLabel(context, packageName);
                // Packages without a label are dropped before any list slot is used.
                if (TextUtils.isEmpty(label)) {
                    continue;
                }

                Drawable icon = null;
                // A failed icon load is logged and leaves a null icon, so the entry keeps its
                // place in all three lists.
                try {
                    icon = ri.loadIcon(packageManager);
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }

                browserPackageNames.add(packageName);
                browserIcons.add(icon);
                browserLabels.add(label.toString().trim());
            } catch (Exception e) {
                // Any other failure is logged and the loop moves on to the next resolve entry.
                Logger.error(TAG, e);
            }
        }

        // Picking an item stores its package and dismisses, and the dismiss listener refreshes the
        // row. Reset stores null and refreshes, and Cancel leaves the settings untouched.
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.open_links_with_title)
                .setItems(browserLabels.toArray(new CharSequence[0]), (di, which) -> {
                    settings.openLinksWith = browserPackageNames.get(which);
                    di.dismiss();
                })
                .setOnDismissListener(di -> refresh())
                .setNeutralButton(R.string.choice_reset, (di, which) -> {
                    settings.openLinksWith = null;
                    refresh();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Icons are attached once the dialog is shown, through a listener given the icon list and
        // the pixel size.
        dialog.setOnShowListener(new OpenLinksWithOnShowListener(this, browserIcons, iconSize));
        dialog.show();
    }
}
