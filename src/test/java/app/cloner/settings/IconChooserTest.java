/*
 * Drives the icon rows through their popup menus. clickMenu finds an entry by its title string and
 * performs it. pickImage then answers the image picker with a 1024 px PNG written to the cache
 * directory. The APK test installs a package whose source points at a hand-built zip. Assertions
 * read stored() flags and decode the launcher icon file the asset provider keeps, after setUp has
 * recorded a full-version purchase.
 */
package app.cloner.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.DetailScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.cloner.core.assets.AssetProvider.AssetNames;
import app.cloner.core.billing.FeatureManager;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.settings.items.ReplaceLauncherIconItem;
import app.settings.notifications.ReplaceNotificationIcon;
import app.upgrade.options.UnlockFullVersionOption;

/** Icons chosen from a picked image file or an app's APK for the clone's launcher and notification icons. */
@RunWith(RobolectricTestRunner.class)
public class IconChooserTest extends DetailScreen {
    @Before
    public void setUp() throws Exception {
        start();
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        open(APP);
    }

    /** Clicks the item and takes the entry of its icon menu. */
    private ToggleSetting clickMenu(Class<?> itemClass, int entry) {
        ToggleSetting item = click(itemClass);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Every entry whose title equals the string is performed; if none matches, nothing runs.
        // idle() lets the menu action finish before the item is returned.
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (activity.getString(entry).contentEquals(menu.getMenu().getItem(i).getTitle())) {
                menu.getMenu().performIdentifierAction(menu.getMenu().getItem(i).getItemId(), 0);
            }
        }
        idle();
        return item;
    }

    /** Clicks the item, takes "From an image file" in its menu and returns a picked 1024 px image. */
    private ToggleSetting pickImage(Class<?> itemClass) throws Exception {
        ToggleSetting item = clickMenu(itemClass, R.string.choose_from_image_file);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File image = new File(activity.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Bitmap.compress ignores quality for lossless PNG. The 1024 px square is expected to
            // be stored scaled down to 512 px.
            Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, out);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        return item;
    }

    @Test
    public void aPickedImageBecomesTheLauncherIconAndAClickRemovesIt() throws Exception {
        ToggleSetting item = pickImage(ReplaceLauncherIconItem.class);

        assertTrue(stored().replaceLauncherIcon);
        File icon = fragment.getAssetProvider().getFile(AssetNames.LAUNCHER_ICON);
        assertEquals(512, BitmapFactory.decodeFile(icon.getPath()).getWidth());
        assertEquals(activity.getString(R.string.setting_on), item.preference.getSummary().toString());

        click(ReplaceLauncherIconItem.class);
        assertFalse(stored().replaceLauncherIcon);
        assertFalse(fragment.getAssetProvider().hasAsset(AssetNames.LAUNCHER_ICON));
    }

    /** On a phone the detail takes the app list's place; the chooser still lists its apps. */
    @Test
    public void theLargestPlainDrawableOfAnAppsApkCanBecomeTheIcon() throws Exception {
        File apk = new File(activity.getCacheDir(), "notes.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // Three entries are written: a.png at 48 px wide and at 96 px wide in two density
            // folders, and a nine-patch b.9.png. The grid is expected to offer a single icon, the
            // 96 px wide copy, which leaves out the nine-patch and keeps only the widest copy of a
            // name.
            for (String name : new String[] {"res/drawable/a.png", "res/drawable-hdpi/a.png", "res/drawable/b.9.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                Bitmap.createBitmap(name.contains("hdpi") ? 96 : 48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, zip);
            }
        }
        PackageInfo info = activity.getPackageManager().getPackageInfo(APP, 0);
        // The zip is set as publicSourceDir before installing, so the chooser reads its drawables
        // from there.
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(activity.getPackageManager()).installPackage(info);

        clickMenu(ReplaceLauncherIconItem.class, R.string.choose_from_apk_file);
        CharSequence label = info.applicationInfo.loadLabel(activity.getPackageManager());
        // The row is chosen by comparing each item's text with the app label.
        ListView apps = dialog().getListView();
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            if (label.toString().equals(apps.getAdapter().getItem(i).toString())) {
                choose(i);
            }
        }
        // The grid may still be empty when the dialog appears. It is polled up to 50 times, 20 ms
        // apart (about one second), with idle() between checks.
        for (int i = 0; i < 50 && views(GridView.class).get(0).getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        GridView grid = views(GridView.class).get(0);
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();
        idle();

        assertTrue(stored().replaceLauncherIcon);
        File icon = fragment.getAssetProvider().getFile(AssetNames.LAUNCHER_ICON);
        assertEquals(96, BitmapFactory.decodeFile(icon.getPath()).getWidth());
    }

    @Test
    public void aPickedNotificationIconEndsIconRemoval() throws Exception {
        // Removal is set first, to show that picking a replacement notification icon clears it.
        fragment.mCloneSettings.removeNotificationIcon = true;
        pickImage(ReplaceNotificationIcon.class);

        assertTrue(stored().replaceNotificationIcon);
        assertFalse(stored().removeNotificationIcon);
        assertTrue(fragment.getAssetProvider().hasAsset(AssetNames.NOTIFICATION_ICON));
    }
}
