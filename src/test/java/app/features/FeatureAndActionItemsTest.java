/*
 * Exercises action and feature items on an app's clone settings screen through the inherited
 * DetailScreen helpers. setUp starts the screen, records the full version purchase and opens APP,
 * in that order, before every test. Tests click a row and answer its dialogs with type, choose or
 * press. They then check the stored settings, the item's state or summary, and which rows are
 * still listed. Some tests also feed in package manager entries or an activity result.
 */
package app.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.fragment.DetailScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.cloner.core.assets.AssetProvider;
import app.cloner.core.billing.FeatureManager;
import app.cloner.core.settings.base.ToggleSetting;
import app.settings.actions.BlockActivitiesItem;
import app.settings.actions.ConfirmExitItem;
import app.settings.actions.FingerprintLongTapItem;
import app.settings.actions.LongPressBackItem;
import app.settings.actions.PressBackAgainToExitItem;
import app.settings.actions.ShakeActionItem;
import app.settings.actions.VolumeUpKeyItem;
import app.upgrade.options.UnlockFullVersionOption;

/** The items of app/features and app/settings/actions, clicked on an app's clone settings screen. */
@RunWith(RobolectricTestRunner.class)
public class FeatureAndActionItemsTest extends DetailScreen {
    @Before
    public void setUp() throws Exception {
        start();
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        open(APP);
    }

    /**
     * Writes into the first EditText that views finds on screen.
     */
    private static void type(String text) {
        views(EditText.class).get(0).setText(text);
    }

    @Test
    public void anEditDialogStoresOnOkAndLeavesOnCancel() throws Exception {
        ToggleSetting item = click(BlockActivitiesItem.class);
        // Padding spaces and the blank line must be dropped: the test expects exactly two trimmed
        // names, in input order.
        type(" com.example.AdActivity \n\ncom.example.PromoActivity");
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList("com.example.AdActivity", "com.example.PromoActivity"), stored().blockActivitiesNames);
        assertEquals(Boolean.TRUE, item.getState());

        click(BlockActivitiesItem.class);
        // Emptying the field and cancelling must leave both names.
        type("");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, stored().blockActivitiesNames.size());
    }

    @Test
    public void blankMuteTextTurnsTheOptionOff() throws Exception {
        ToggleSetting item = click(MuteForTextOnScreen.class);
        type("Advertisement");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Advertisement", stored().muteForTextOnScreen);

        click(MuteForTextOnScreen.class);
        // Text of only spaces counts as blank: the option is stored as null and the item turns
        // off.
        type("   ");
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(stored().muteForTextOnScreen);
        assertEquals(Boolean.FALSE, item.getState());
    }

    @Test
    public void aKeyActionIsStoredAndTheVolumeIndicatorHidesTheKeyItems() throws Exception {
        ToggleSetting key = click(VolumeUpKeyItem.class);
        // Action index 1 is BACK; it is saved at once without an OK press and shown by name in the
        // summary.
        choose(1);
        assertEquals(CloneSettings.Action.BACK, stored().volumeUpKeyAction);
        assertEquals("Back", key.preference.getSummary().toString());
        // While a volume-up action is set, the volume indicator row is not listed.
        assertNull(row(VolumeControlIndicator.class));

        click(VolumeUpKeyItem.class);
        // Pressing neutral on the reopened key dialog lets the indicator row be clicked next; once
        // the indicator is set to SHOW, the key row is hidden in turn.
        press(DialogInterface.BUTTON_NEUTRAL);
        click(VolumeControlIndicator.class);
        choose(2);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CloneSettings.VolumeControlIndicator.SHOW, stored().volumeControlIndicator);
        assertNull(row(VolumeUpKeyItem.class));
    }

    @Test
    public void startOtherAppAsksForTheApp() throws Exception {
        // A launcher entry is registered for the MAIN/LAUNCHER intent so the app picker has the
        // camera app to offer.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.camera";
        launcher.activityInfo.name = "com.example.camera.Main";
        launcher.nonLocalizedLabel = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);

        ToggleSetting item = click(LongPressBackItem.class);
        // The action list is indexed by Action ordinal; START_OTHER_APP then asks for an app, and
        // the stored param is the chosen package name.
        choose(CloneSettings.Action.START_OTHER_APP.ordinal());
        choose(0);

        assertEquals(CloneSettings.Action.START_OTHER_APP, stored().longPressBackAction);
        assertEquals("com.example.camera", stored().longPressBackActionParam);
        assertEquals("Start other app: com.example.camera", item.preference.getSummary().toString());
    }

    @Test
    public void anEmptyTaskerTaskIsRefused() throws Exception {
        click(FingerprintLongTapItem.class);
        // The row's first dialog is confirmed before the action list is reached; the same two
        // steps reopen it below.
        press(DialogInterface.BUTTON_POSITIVE);
        choose(CloneSettings.Action.EXECUTE_TASKER_TASK.ordinal());
        // A task name of one space is refused with a toast, and nothing at all is saved for APP.
        type(" ");
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(activity.getString(R.string.action_tasker_task_empty), ShadowToast.getTextOfLatestToast());
        assertNull(stored());

        click(FingerprintLongTapItem.class);
        press(DialogInterface.BUTTON_POSITIVE);
        choose(CloneSettings.Action.EXECUTE_TASKER_TASK.ordinal());
        type("Backup");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CloneSettings.Action.EXECUTE_TASKER_TASK, stored().fingerprintLongTapAction);
        assertEquals("Backup", stored().fingerprintLongTapActionParam);
    }

    @Test
    public void aShakeActionAsksForTheSensitivityWhoseClearRemovesIt() throws Exception {
        click(ShakeActionItem.class);
        choose(CloneSettings.Action.HOME.ordinal());
        // After the action, a second list asks for the sensitivity, also indexed by enum ordinal;
        // both are saved without an OK press.
        choose(CloneSettings.ShakeSensitivity.HIGH.ordinal());
        assertEquals(CloneSettings.Action.HOME, stored().shakeAction);
        assertEquals(CloneSettings.ShakeSensitivity.HIGH, stored().shakeSensitivity);

        click(ShakeActionItem.class);
        // Two neutral presses, one for each dialog in turn, leave the action at NONE.
        press(DialogInterface.BUTTON_NEUTRAL);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(CloneSettings.Action.NONE, stored().shakeAction);
    }

    @Test
    public void confirmExitClearsPressBackAgainToExit() throws Exception {
        // Back-again-to-exit is on before confirm exit is turned on, and the two cannot stay on
        // together.
        click(PressBackAgainToExitItem.class);
        assertTrue(stored().pressBackAgainToExit);
        click(ConfirmExitItem.class);

        assertTrue(stored().confirmExit);
        assertFalse(stored().pressBackAgainToExit);
    }

    @Test
    public void startSoundKeepsThePickedSoundThroughTheActivityResult() throws Exception {
        // A three-byte temp file serves as the picked sound, so the stored asset's length shows it
        // was copied.
        File sound = File.createTempFile("start", ".ogg");
        Files.write(sound.toPath(), new byte[] {1, 2, 3});
        click(StartSound.class);
        // Clicking the row starts a picker activity; its result is delivered straight back with
        // the file's URI.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sound)));
        idle();

        assertTrue(stored().startSound);
        File asset = new AssetProvider(activity, APP).getFile(AssetProvider.AssetNames.START_SOUND);
        assertEquals(3, asset.length());

        // Clicking again turns the sound off and deletes the asset file.
        click(StartSound.class);
        assertFalse(stored().startSound);
        assertFalse(asset.exists());
    }
}
