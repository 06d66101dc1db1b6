/*
 * Checks how each item changes the clone settings and its row's summary, either through its dialog
 * or through a direct click. The items covered include a three-way start state, a percentage seek
 * bar, a package name that is checked before it is kept, items that hide or clear other items, and
 * an image picked through an activity result. setUp records a full-version purchase before opening
 * APP, so no locked prompts appear. click() returns the ToggleSetting of the row, which lets a
 * test read that row's preference after the dialog has closed.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.DetailScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.cloner.core.assets.AssetProvider;
import app.cloner.core.billing.FeatureManager;
import app.cloner.core.settings.base.ToggleSetting;
import app.settings.options.CustomPackageNameOption;
import app.settings.options.HideFromClonedAppsOption;
import app.settings.options.IgnoreUpdatesOption;
import app.settings.system.BluetoothSetting;
import app.settings.system.BrightnessSetting;
import app.settings.tv.LeanbackBannerSetting;
import app.settings.tv.LeanbackLauncherSetting;
import app.settings.tv.PictureInPictureSetting;
import app.settings.watch.MakeWatchAppSetting;
import app.upgrade.options.UnlockFullVersionOption;

/** The developer, system, TV and watch items on the clone settings screen of an app. */
@RunWith(RobolectricTestRunner.class)
public class SystemTvWatchItemsTest extends DetailScreen {
    @Before
    public void setUp() throws Exception {
        start();
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        open(APP);
    }

    @Test
    public void aStartStateIsChosenOnOkAndKeptOnCancel() throws Exception {
        // The second choice of the start-state list is expected to store Boolean.TRUE and show the
        // bluetooth_on summary.
        ToggleSetting item = click(BluetoothSetting.class);
        choose(1);
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Boolean.TRUE, stored().bluetoothState);
        assertEquals(activity.getString(R.string.bluetooth_on), item.preference.getSummary().toString());

        click(BluetoothSetting.class);
        // A different choice followed by cancel must leave the value stored by the earlier OK
        // unchanged.
        choose(2);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Boolean.TRUE, stored().bluetoothState);
    }

    @Test
    public void theBrightnessIsStoredAsAFraction() throws Exception {
        ToggleSetting item = click(BrightnessSetting.class);
        ((CheckBox) dialog().findViewById(android.R.id.checkbox)).setChecked(true);
        ((SeekBar) dialog().findViewById(android.R.id.progress)).setProgress(46);
        press(DialogInterface.BUTTON_POSITIVE);

        // A tolerance is needed because 46 divided by 100 has no exact float value.
        assertEquals(0.46f, stored().setBrightnessOnStart, 0.001f);
        assertEquals("46%", item.preference.getSummary().toString());
    }

    @Test
    public void aCustomPackageNameIsStoredAndABadOneRefused() throws Exception {
        ToggleSetting item = click(CustomPackageNameOption.class);
        ((EditText) dialog().findViewById(android.R.id.edit)).setText("no name");
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(fragment.mCloneSettings.customPackageName);
        assertEquals(activity.getString(R.string.custom_app_id_invalid), ShadowToast.getTextOfLatestToast());

        click(CustomPackageNameOption.class);
        ((EditText) dialog().findViewById(android.R.id.edit)).setText("com.example.notes2");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.example.notes2", stored().customPackageName);
        assertEquals("com.example.notes2", item.preference.getSummary().toString());
    }

    @Test
    public void hidingFromClonedAppsHidesIgnoreUpdates() {
        // A single click is enough to turn the option on, and the ignore-updates row then
        // disappears, so row() finds nothing.
        click(HideFromClonedAppsOption.class);

        assertNull(row(IgnoreUpdatesOption.class));
    }

    @Test
    public void aPickedBannerIsStoredAndLauncherSupportOffClearsIt() throws Exception {
        click(LeanbackBannerSetting.class);
        // The click itself opens the image picker, so the started request is read back right away.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File image = new File(activity.getCacheDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 640×200 PNG is written to the cache dir so the result points at an image that
            // can be decoded; PNG is lossless, so the quality argument 0 is ignored.
            Bitmap.createBitmap(640, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, out);
        }
        // idle() lets the image be imported before the checks.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();

        assertTrue(stored().leanbackBannerImage);
        // Picking a banner also turns on launcher support, which the banner needs.
        assertTrue(stored().leanbackLauncherSupport);
        assertTrue(fragment.getAssetProvider().hasAsset(AssetProvider.AssetNames.LEANBACK_BANNER));

        // Clicking the launcher row turns support off, and that also clears the banner flag.
        click(LeanbackLauncherSetting.class);
        assertFalse(stored().leanbackBannerImage);
    }

    @Test
    public void pictureInPictureTurnsOnThroughItsDialogAndOffDirectly() throws Exception {
        // Turning the item on needs OK in its dialog, while turning it off is a direct click with
        // no dialog.
        click(PictureInPictureSetting.class);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().pictureInPictureSupport);

        click(PictureInPictureSetting.class);
        assertFalse(stored().pictureInPictureSupport);
    }

    @Test
    public void makingAWatchAppShowsItsNotice() throws Exception {
        // The flag is set on the click itself, and a notice dialog is left showing.
        click(MakeWatchAppSetting.class);

        assertTrue(stored().makeWatchApp);
        assertTrue(dialog().isShowing());
    }
}
