/*
 * Drives the assist rows of an app's clone settings screen through the DetailScreen helpers. setUp
 * starts the app with two activities and opens its screen. Each test clicks a row, changes the
 * views in the dialog it shows and presses a dialog button. Saved values are read through stored()
 * or fragment.mCloneSettings, and the row's state or summary through row(), which is expected to
 * return null for rows that another setting hides.
 */
package app.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.fragment.DetailScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.cloner.core.settings.base.ToggleSetting;

@RunWith(RobolectricTestRunner.class)
public class AssistItemsTest extends DetailScreen {
    @Before
    public void setUp() throws Exception {
        // The two activity names are what AddLauncherIconsItem later offers as check boxes, so
        // that test expects exactly two.
        start(APP + ".Main", APP + ".Compose");
        open(APP);
    }

    @Test
    public void openLinksWithStoresTheChosenLinkHandler() throws Exception {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.weather";
        browser.activityInfo.name = "org.example.weather.Main";
        // One handler is registered for a VIEW intent on a web URL, so the handler list has a
        // single entry that choose(0) picks; its package name is expected to be stored and the
        // summary to read Weather.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.test.com")), browser);
        ToggleSetting item = click(OpenLinksWithItem.class);
        choose(0);

        assertEquals("org.example.weather", stored().openLinksWith);
        assertEquals("Weather", item.getSummary());
    }

    @Test
    public void anEventsDialogStoresTheChosenActionsOnOk() throws Exception {
        ToggleSetting item = row(HeadphoneEventsItem.class);
        assertFalse(item.getState());
        click(HeadphoneEventsItem.class);
        List<Spinner> spinners = views(Spinner.class);
        assertEquals(2, spinners.size());
        // The second spinner drives the unplugged event; the first is left alone, so the plugged
        // action is expected to stay NONE.
        spinners.get(1).setSelection(CloneSettings.StartExitAction.EXIT.ordinal());
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(CloneSettings.StartExitAction.EXIT, stored().headphonesUnpluggedEventAction);
        assertEquals(CloneSettings.StartExitAction.NONE, stored().headphonesPluggedEventAction);
        assertTrue(item.getState());
    }

    @Test
    public void cancelLeavesTheFlags() {
        click(UsbEventsItem.class);
        views(CheckBox.class).get(0).setChecked(true);
        // Cancel must drop the ticked box. The dialog reopens with fresh boxes, so on OK only box
        // 1 is ticked: the accessory flag is set and the host flag stays off.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(fragment.mCloneSettings.disableUsbHostModeEvents);

        click(UsbEventsItem.class);
        views(CheckBox.class).get(1).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(fragment.mCloneSettings.disableUsbAccessoryModeEvents);
        assertFalse(fragment.mCloneSettings.disableUsbHostModeEvents);
        assertTrue(row(UsbEventsItem.class).getState());
    }

    @Test
    public void theSecretCodeIsTheSummaryAndABlankCodeClearsIt() throws Exception {
        click(SecretDialerCodeItem.class);
        // Spaces around the code are trimmed, so ' 4711 ' is stored as 4711 and becomes the
        // summary; an all-blank code is stored as null and the summary falls back to the default
        // string.
        views(EditText.class).get(0).setText(" 4711 ");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("4711", stored().secretDialerCode);
        assertEquals("4711", row(SecretDialerCodeItem.class).preference.getSummary().toString());

        click(SecretDialerCodeItem.class);
        views(EditText.class).get(0).setText("   ");
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(stored().secretDialerCode);
        assertEquals(activity.getString(R.string.secret_dialer_code_summary),
                row(SecretDialerCodeItem.class).preference.getSummary().toString());
    }

    @Test
    public void deviceLockKeepsTheListedIdentifiersAndNoneTurnsItOff() throws Exception {
        click(DeviceLockItem.class);
        // Lines are trimmed and blank ones dropped: a1, an empty line and ' b2 ' give [a1, b2].
        // Empty text stores null rather than an empty list.
        views(EditText.class).get(0).setText("a1\n\n b2 \n");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("a1", "b2"), stored().deviceLockDeviceIdentifiers);
        assertTrue(row(DeviceLockItem.class).getState());

        click(DeviceLockItem.class);
        views(EditText.class).get(0).setText("");
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(stored().deviceLockDeviceIdentifiers);
    }

    @Test
    public void aFakeBatteryLevelIsSetInTheDialogAndClearedByTheNextTap() throws Exception {
        click(FakeBatteryLevelItem.class);
        AlertDialog dialog = dialog();
        // Progress 30 is expected to be stored as level 30. The next tap on the set row clears the
        // level to 0 without a new dialog; the dialog captured here is only checked to be closed.
        views(SeekBar.class).get(0).setProgress(30);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(30, stored().fakeBatteryLevel);
        assertTrue(row(FakeBatteryLevelItem.class).getState());

        click(FakeBatteryLevelItem.class);
        assertEquals(0, stored().fakeBatteryLevel);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addedLauncherIconsAreTheTickedActivities() throws Exception {
        click(AddLauncherIconsItem.class);
        List<CheckBox> boxes = views(CheckBox.class);
        assertEquals(2, boxes.size());
        // Box 1 matches the second activity passed to start, so only APP.Compose is stored.
        boxes.get(1).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList(APP + ".Compose"), stored().addLauncherIcons);
        assertTrue(row(AddLauncherIconsItem.class).getState());
    }

    @Test
    public void backgroundServicesExcludeHeadphoneEventsAndThePersistentApp() {
        click(NoBackgroundServicesItem.class);
        assertTrue(fragment.mCloneSettings.noBackgroundServices);
        // While background services are off, the headphone events and persistent app rows are
        // hidden. The second click switches the setting back so the persistent app row returns,
        // and turning persistence on then hides the background services row.
        assertNull(row(HeadphoneEventsItem.class));
        assertNull(row(PersistentAppItem.class));

        click(NoBackgroundServicesItem.class);
        click(PersistentAppItem.class);
        views(CheckBox.class).get(0).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(fragment.mCloneSettings.persistentApp);
        assertNull(row(NoBackgroundServicesItem.class));
    }

    @Test
    public void removingTheLauncherIconHidesItsShortcutsAndExplains() {
        assertTrue(row(RemoveLauncherIconShortcutsItem.class) != null);
        click(RemoveLauncherIconItem.class);
        assertTrue(fragment.mCloneSettings.removeLauncherIcon);
        // Turning launcher icon removal on shows an explaining dialog and hides the shortcuts row
        // that was present before.
        assertTrue(dialog().isShowing());
        assertNull(row(RemoveLauncherIconShortcutsItem.class));
    }
}
