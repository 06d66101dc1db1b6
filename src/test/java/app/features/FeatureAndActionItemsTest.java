package app.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.CloneSettingsRepository;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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
public class FeatureAndActionItemsTest {
    private static final String APP = "com.example.notes";
    private MainActivity activity;
    private MyDetailFragment fragment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = APP;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(activity.getPackageManager()).installPackage(info);
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        fragment = new MyDetailFragment();
        Bundle args = new Bundle();
        args.putString(MyDetailFragment.PACKAGE_NAME_KEY, APP);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, null).commitAllowingStateLoss();
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The listed item of the class, or null when its row is not shown. */
    private ToggleSetting row(Class<?> itemClass) {
        ListView list = fragment.getView().findViewById(R.id.detail_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (itemClass.isInstance(row)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return (ToggleSetting) row;
            }
        }
        return null;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private static void choose(int index) {
        shadowOf(dialog()).clickOnItem(index);
        idle();
    }

    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(String text) {
        field(dialog().getWindow().getDecorView()).setText(text);
    }

    private CloneSettings stored() throws Exception {
        return new CloneSettingsRepository(activity).loadCloneSettings(APP);
    }

    @Test
    public void anEditDialogStoresOnOkAndLeavesOnCancel() throws Exception {
        ToggleSetting item = row(BlockActivitiesItem.class);
        type(" com.example.AdActivity \n\ncom.example.PromoActivity");
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList("com.example.AdActivity", "com.example.PromoActivity"), stored().blockActivitiesNames);
        assertEquals(Boolean.TRUE, item.getState());

        row(BlockActivitiesItem.class);
        type("");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, stored().blockActivitiesNames.size());
    }

    @Test
    public void blankMuteTextTurnsTheOptionOff() throws Exception {
        ToggleSetting item = row(MuteForTextOnScreen.class);
        type("Advertisement");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Advertisement", stored().muteForTextOnScreen);

        row(MuteForTextOnScreen.class);
        type("   ");
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(stored().muteForTextOnScreen);
        assertEquals(Boolean.FALSE, item.getState());
    }

    @Test
    public void aKeyActionIsStoredAndTheVolumeIndicatorHidesTheKeyItems() throws Exception {
        ToggleSetting key = row(VolumeUpKeyItem.class);
        choose(1);
        assertEquals(CloneSettings.Action.BACK, stored().volumeUpKeyAction);
        assertEquals("Back", key.preference.getSummary().toString());
        assertNull(row(VolumeControlIndicator.class));

        row(VolumeUpKeyItem.class);
        press(DialogInterface.BUTTON_NEUTRAL);
        row(VolumeControlIndicator.class);
        choose(2);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CloneSettings.VolumeControlIndicator.SHOW, stored().volumeControlIndicator);
        assertNull(row(VolumeUpKeyItem.class));
    }

    @Test
    public void startOtherAppAsksForTheApp() throws Exception {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.camera";
        launcher.activityInfo.name = "com.example.camera.Main";
        launcher.nonLocalizedLabel = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);

        ToggleSetting item = row(LongPressBackItem.class);
        choose(CloneSettings.Action.START_OTHER_APP.ordinal());
        choose(0);

        assertEquals(CloneSettings.Action.START_OTHER_APP, stored().longPressBackAction);
        assertEquals("com.example.camera", stored().longPressBackActionParam);
        assertEquals("Start other app: com.example.camera", item.preference.getSummary().toString());
    }

    @Test
    public void anEmptyTaskerTaskIsRefused() throws Exception {
        row(FingerprintLongTapItem.class);
        press(DialogInterface.BUTTON_POSITIVE);
        choose(CloneSettings.Action.EXECUTE_TASKER_TASK.ordinal());
        type(" ");
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(activity.getString(R.string.action_tasker_task_empty), ShadowToast.getTextOfLatestToast());
        assertNull(stored());

        row(FingerprintLongTapItem.class);
        press(DialogInterface.BUTTON_POSITIVE);
        choose(CloneSettings.Action.EXECUTE_TASKER_TASK.ordinal());
        type("Backup");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CloneSettings.Action.EXECUTE_TASKER_TASK, stored().fingerprintLongTapAction);
        assertEquals("Backup", stored().fingerprintLongTapActionParam);
    }

    @Test
    public void aShakeActionAsksForTheSensitivityWhoseClearRemovesIt() throws Exception {
        row(ShakeActionItem.class);
        choose(CloneSettings.Action.HOME.ordinal());
        choose(CloneSettings.ShakeSensitivity.HIGH.ordinal());
        assertEquals(CloneSettings.Action.HOME, stored().shakeAction);
        assertEquals(CloneSettings.ShakeSensitivity.HIGH, stored().shakeSensitivity);

        row(ShakeActionItem.class);
        press(DialogInterface.BUTTON_NEUTRAL);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(CloneSettings.Action.NONE, stored().shakeAction);
    }

    @Test
    public void confirmExitClearsPressBackAgainToExit() throws Exception {
        row(PressBackAgainToExitItem.class);
        assertTrue(stored().pressBackAgainToExit);
        row(ConfirmExitItem.class);

        assertTrue(stored().confirmExit);
        assertFalse(stored().pressBackAgainToExit);
    }

    @Test
    public void startSoundKeepsThePickedSoundThroughTheActivityResult() throws Exception {
        File sound = File.createTempFile("start", ".ogg");
        Files.write(sound.toPath(), new byte[] {1, 2, 3});
        row(StartSound.class);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sound)));
        idle();

        assertTrue(stored().startSound);
        File asset = new AssetProvider(activity, APP).getFile(AssetProvider.AssetNames.START_SOUND);
        assertEquals(3, asset.length());

        row(StartSound.class);
        assertFalse(stored().startSound);
        assertFalse(asset.exists());
    }
}
