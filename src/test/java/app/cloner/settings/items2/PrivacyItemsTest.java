/*
 * Checks the flip-icon item and several privacy items of an app's clone settings screen, building
 * that screen itself instead of inheriting helpers. setUp starts MainActivity, installs two fake
 * packages into Robolectric's package manager, then places a MyDetailFragment for APP in the
 * activity's content container. Tests reach items through click, which finds a row by item class
 * in the fragment's list. They inspect dialogs through dialog, checkBoxes and checkList, and read
 * saved values back with stored.
 */
package app.cloner.settings.items2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cloner.core.billing.FeatureManager;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.settings.items.FlipIconItem;
import app.upgrade.options.UnlockFullVersionOption;

/** The clone-icon and privacy items, clicked on an app's clone settings screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyItemsTest {
    private static final String APP = "com.example.notes";
    private MainActivity activity;
    private MyDetailFragment fragment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two packages are installed so the hide-other-apps dialog has com.example.mail to list.
        install(APP, "Notes");
        install("com.example.mail", "Mail");
        fragment = new MyDetailFragment();
        Bundle args = new Bundle();
        // The package name reaches the fragment through its arguments bundle, which is set before
        // the fragment is committed.
        args.putString(MyDetailFragment.PACKAGE_NAME_KEY, APP);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, null).commitAllowingStateLoss();
        // Running pending transactions and then idling the main looper makes the fragment's view
        // and list exist before any test calls click.
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private static void idle() {
        // Runs the main looper's queued tasks, so posted UI work such as showing a dialog finishes
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the listed item of the class; null when its row is not shown. */
    private ToggleSetting click(Class<?> itemClass) {
        // Scans the adapter rather than the list's child views, so rows outside the visible area
        // are found too.
        ListView list = fragment.getView().findViewById(R.id.detail_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (itemClass.isInstance(list.getAdapter().getItem(i))) {
                ToggleSetting item = (ToggleSetting) list.getAdapter().getItem(i);
                // The row view is built fresh with getView, and the position doubles as the row
                // id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return item;
            }
        }
        return null;
    }

    private static AlertDialog dialog() {
        // Casts the latest dialog shown, so callers must have just opened an
        // android.app.AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /**
     * Walks depth-first, parent before children, so the collected order follows the layout order;
     * the caller's list is filled and returned.
     */
    private static List<CheckBox> checkBoxes(View view, List<CheckBox> found) {
        if (view instanceof CheckBox) {
            found.add((CheckBox) view);
        }
        // The loop condition checks for ViewGroup on every pass, so a leaf view skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            checkBoxes(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private CloneSettings stored() throws Exception {
        // A new repository read, so only saved values show up; tests below allow for a null result
        // before anything is saved.
        return new CloneSettingsRepository(activity).loadCloneSettings(APP);
    }

    @Test
    public void flipDialogStoresOnOkAndCancelLeaves() throws Exception {
        // Cancelling after ticking checkbox 1 must leave the item off.
        ToggleSetting flip = click(FlipIconItem.class);
        List<CheckBox> boxes = checkBoxes(dialog().getWindow().getDecorView(), new ArrayList<>());
        boxes.get(1).setChecked(true);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(flip.getState());

        click(FlipIconItem.class);
        checkBoxes(dialog().getWindow().getDecorView(), new ArrayList<>()).get(1).setChecked(true);
        // Checkbox 1 is the vertical flip: OK saves it alone, without the horizontal flip, and
        // turns the item on.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().flipIconVertically);
        assertFalse(stored().flipIcon);
        assertTrue(flip.getState());
    }

    @Test
    public void appListStoresTheCheckedApps() throws Exception {
        ToggleSetting item = click(HideOtherApps.class);
        ListView list = (ListView) checkList(dialog().getWindow().getDecorView());
        // Rows are matched by their text ending with the package name; if several match, the last
        // one wins.
        int mail = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(i)).endsWith("com.example.mail")) {
                mail = i;
            }
        }
        list.setItemChecked(mail, true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("com.example.mail"), stored().hideOtherApps);
        assertTrue(item.getState());
    }

    private static View checkList(View view) {
        // Returns the first multiple-choice ListView in depth-first order, or null when the dialog
        // has none.
        if (view instanceof ListView && ((ListView) view).getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = checkList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void excludeFromRecentsHidesAndClearsAutoRemove() throws Exception {
        // These rows toggle on click with no dialog: the first click saves autoRemoveFromRecents,
        // and turning on exclusion both hides that row and clears its value.
        click(AutoRemoveFromRecents.class);
        assertTrue(stored().autoRemoveFromRecents);
        click(ExcludeFromRecents.class);
        assertNull(click(AutoRemoveFromRecents.class));
        assertFalse(stored().autoRemoveFromRecents);
    }

    @Test
    public void fakeCalculatorSwitchesOnOnlyOnOk() throws Exception {
        click(FakeCalculator.class);
        press(DialogInterface.BUTTON_NEGATIVE);
        // stored() may be null when cancel saved nothing, so that case counts as off.
        assertFalse(stored() != null && stored().fakeCalculator);
        click(FakeCalculator.class);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().fakeCalculator);
    }

    @Test
    public void gpsJoystickNeedsASpoofedLocationAndThePurchase() throws Exception {
        // The joystick row is absent until a spoofed location exists; setting both coordinates on
        // the fragment's settings and calling updateItems makes it appear.
        assertNull(click(GpsJoystick.class));
        fragment.mCloneSettings.spoofLocationLatitude = 1.0;
        fragment.mCloneSettings.spoofLocationLongitude = 2.0;
        fragment.updateItems();
        click(GpsJoystick.class);
        // Without the full version the dialog holds neither the multi-choice list nor any
        // checkbox, and it is dismissed directly since no button is pressed.
        assertNull(checkList(dialog().getWindow().getDecorView()));
        assertTrue(checkBoxes(dialog().getWindow().getDecorView(), new ArrayList<>()).isEmpty());
        dialog().dismiss();

        // After the purchase, checkbox 0 switches the joystick on, and the spoofed location must
        // still be stored after the save.
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        click(GpsJoystick.class);
        checkBoxes(dialog().getWindow().getDecorView(), new ArrayList<>()).get(0).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().gpsJoystick);
        assertNotNull(stored().spoofLocationLatitude);
    }
}
