package app.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cloner.core.settings.base.ToggleSetting;

@RunWith(RobolectricTestRunner.class)
public class AssistItemsTest {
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
        info.activities = new ActivityInfo[]{activity("com.example.notes.Main"), activity("com.example.notes.Compose")};
        shadowOf(activity.getPackageManager()).installPackage(info);
        fragment = new MyDetailFragment();
        Bundle args = new Bundle();
        args.putString(MyDetailFragment.PACKAGE_NAME_KEY, APP);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, null).commitAllowingStateLoss();
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
    }

    private static ActivityInfo activity(String name) {
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.packageName = APP;
        activityInfo.name = name;
        return activityInfo;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the item class, or null when the screen does not show it. */
    private ToggleSetting row(Class<?> itemClass) {
        ListView list = fragment.getView().findViewById(R.id.detail_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (itemClass.isInstance(list.getAdapter().getItem(i))) {
                return (ToggleSetting) list.getAdapter().getItem(i);
            }
        }
        return null;
    }

    private AlertDialog click(Class<?> itemClass) {
        ListView list = fragment.getView().findViewById(R.id.detail_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (itemClass.isInstance(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError(itemClass + " is not shown");
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    private static <T extends View> List<T> views(AlertDialog dialog, Class<T> type) {
        return views(dialog.getWindow().getDecorView(), type);
    }

    private CloneSettings stored() throws Exception {
        return new CloneSettingsRepository(activity).loadCloneSettings(APP);
    }

    @Test
    public void anEventsDialogStoresTheChosenActionsOnOk() throws Exception {
        ToggleSetting item = row(HeadphoneEventsItem.class);
        assertFalse(item.getState());
        AlertDialog dialog = click(HeadphoneEventsItem.class);
        List<Spinner> spinners = views(dialog, Spinner.class);
        assertEquals(2, spinners.size());
        spinners.get(1).setSelection(CloneSettings.StartExitAction.EXIT.ordinal());
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals(CloneSettings.StartExitAction.EXIT, stored().headphonesUnpluggedEventAction);
        assertEquals(CloneSettings.StartExitAction.NONE, stored().headphonesPluggedEventAction);
        assertTrue(item.getState());
    }

    @Test
    public void cancelLeavesTheFlags() {
        AlertDialog dialog = click(UsbEventsItem.class);
        views(dialog, CheckBox.class).get(0).setChecked(true);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(fragment.mCloneSettings.disableUsbHostModeEvents);

        dialog = click(UsbEventsItem.class);
        views(dialog, CheckBox.class).get(1).setChecked(true);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(fragment.mCloneSettings.disableUsbAccessoryModeEvents);
        assertFalse(fragment.mCloneSettings.disableUsbHostModeEvents);
        assertTrue(row(UsbEventsItem.class).getState());
    }

    @Test
    public void theSecretCodeIsTheSummaryAndABlankCodeClearsIt() throws Exception {
        AlertDialog dialog = click(SecretDialerCodeItem.class);
        views(dialog, EditText.class).get(0).setText(" 4711 ");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("4711", stored().secretDialerCode);
        assertEquals("4711", row(SecretDialerCodeItem.class).preference.getSummary().toString());

        dialog = click(SecretDialerCodeItem.class);
        views(dialog, EditText.class).get(0).setText("   ");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNull(stored().secretDialerCode);
        assertEquals(activity.getString(R.string.manage_syscalls_summary),
                row(SecretDialerCodeItem.class).preference.getSummary().toString());
    }

    @Test
    public void deviceLockKeepsTheListedIdentifiersAndNoneTurnsItOff() throws Exception {
        AlertDialog dialog = click(DeviceLockItem.class);
        views(dialog, EditText.class).get(0).setText("a1\n\n b2 \n");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("a1", "b2"), stored().deviceLockDeviceIdentifiers);
        assertTrue(row(DeviceLockItem.class).getState());

        dialog = click(DeviceLockItem.class);
        views(dialog, EditText.class).get(0).setText("");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNull(stored().deviceLockDeviceIdentifiers);
    }

    @Test
    public void aFakeBatteryLevelIsSetInTheDialogAndClearedByTheNextTap() throws Exception {
        AlertDialog dialog = click(FakeBatteryLevelItem.class);
        views(dialog, SeekBar.class).get(0).setProgress(30);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(30, stored().fakeBatteryLevel);
        assertTrue(row(FakeBatteryLevelItem.class).getState());

        click(FakeBatteryLevelItem.class);
        assertEquals(0, stored().fakeBatteryLevel);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addedLauncherIconsAreTheTickedActivities() throws Exception {
        AlertDialog dialog = click(AddLauncherIconsItem.class);
        List<CheckBox> boxes = views(dialog, CheckBox.class);
        assertEquals(2, boxes.size());
        boxes.get(1).setChecked(true);
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList("com.example.notes.Compose"), stored().addLauncherIcons);
        assertTrue(row(AddLauncherIconsItem.class).getState());
    }

    @Test
    public void backgroundServicesExcludeHeadphoneEventsAndThePersistentApp() {
        click(NoBackgroundServicesItem.class);
        assertTrue(fragment.mCloneSettings.noBackgroundServices);
        assertNull(row(HeadphoneEventsItem.class));
        assertNull(row(PersistentAppItem.class));

        click(NoBackgroundServicesItem.class);
        AlertDialog dialog = click(PersistentAppItem.class);
        views(dialog, CheckBox.class).get(0).setChecked(true);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(fragment.mCloneSettings.persistentApp);
        assertNull(row(NoBackgroundServicesItem.class));
    }

    @Test
    public void removingTheLauncherIconHidesItsShortcutsAndExplains() {
        assertTrue(row(RemoveLauncherIconShortcutsItem.class) != null);
        AlertDialog dialog = click(RemoveLauncherIconItem.class);
        assertTrue(fragment.mCloneSettings.removeLauncherIcon);
        assertTrue(dialog.isShowing());
        assertNull(row(RemoveLauncherIconShortcutsItem.class));
    }
}
