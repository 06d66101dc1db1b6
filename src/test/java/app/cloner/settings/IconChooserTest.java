package app.cloner.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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

import app.cloner.core.assets.AssetProvider.AssetNames;
import app.cloner.core.billing.FeatureManager;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.settings.items.ReplaceLauncherIconItem;
import app.settings.notifications.ReplaceNotificationIcon;
import app.upgrade.options.UnlockFullVersionOption;

/** Icons chosen from a picked image file for the clone's launcher and notification icons. */
@RunWith(RobolectricTestRunner.class)
public class IconChooserTest extends DetailScreen {
    @Before
    public void setUp() throws Exception {
        start();
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        open(APP);
    }

    /** Clicks the item, takes "From an image file" in its menu and returns a picked 1024 px image. */
    private ToggleSetting pickImage(Class<?> itemClass) throws Exception {
        ToggleSetting item = click(itemClass);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (activity.getString(R.string.choose_from_image_file).contentEquals(menu.getMenu().getItem(i).getTitle())) {
                menu.getMenu().performIdentifierAction(menu.getMenu().getItem(i).getItemId(), 0);
            }
        }
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File image = new File(activity.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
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

    @Test
    public void aPickedNotificationIconEndsIconRemoval() throws Exception {
        fragment.mCloneSettings.removeNotificationIcon = true;
        pickImage(ReplaceNotificationIcon.class);

        assertTrue(stored().replaceNotificationIcon);
        assertFalse(stored().removeNotificationIcon);
        assertTrue(fragment.getAssetProvider().hasAsset(AssetNames.NOTIFICATION_ICON));
    }
}
