/*
 * Covers the app list and its search, choosing an app and going back, switching between one and
 * two panes, and saving an app's APK with or without the full version. setUp keeps the list view
 * of the apps page's master fragment. The tests then act on rows and their popup menu, and check
 * fragment state, started intents, dialogs and the snackbar.
 */
package com.ralralor.appcloner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.fragment.AppsFragment;
import com.ralralor.appcloner.fragment.DetailScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.cloner.core.AppInfoHolder;
import app.cloner.core.billing.FeatureManager;
import app.ui.dialogs.DialogHelper;
import app.upgrade.options.UnlockFullVersionOption;

/** The main screen as the app reaches it from StartActivity, with the apps AppStart installs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends DetailScreen {
    /**
     * Set once in setUp, so it keeps pointing at the first activity's list even after a test
     * builds a new activity.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        start();
        list = activity.getAppsPage().fragment.master.mListView;
    }

    @Test
    public void listShowsInstalledAppsAndSearchFilters() {
        // The three apps from AppStart are listed by label: Chess at index 0, Notes in between,
        // Weather at index 2.
        assertEquals(3, list.getCount());
        assertEquals("Chess", list.getItemAtPosition(0).toString());
        assertEquals("Weather", list.getItemAtPosition(2).toString());

        ((EditText) activity.findViewById(R.id.search)).setText("wea");
        // idle() lets the filter apply; "wea" matches only the weather app.
        idle();
        assertEquals(1, list.getCount());
        assertEquals("org.example.weather", ((AppInfoHolder) list.getItemAtPosition(0)).packageName);
    }

    @Test
    public void choosingAnAppOpensItsDetailAndBackReturns() {
        AppsFragment apps = activity.getAppsPage().fragment;
        AppStart.chooseApp(activity, "org.example.notes");

        // Choosing an app sets editingObject, replaces the list with the detail in one-pane mode,
        // and passes the package as ARG_PACKAGE_NAME.
        assertEquals("org.example.notes", apps.editingObject.packageName);
        assertTrue(apps.detail.isAdded());
        assertFalse(apps.master.isAdded());
        assertEquals("org.example.notes", apps.detail.getArguments().getString(AppsFragment.ARG_PACKAGE_NAME));

        // Back removes the detail: the field becomes null and the list is added again.
        activity.onBackPressed();
        idle();
        assertEquals(null, apps.detail);
        assertTrue(apps.master.isAdded());
    }

    @Test
    public void backAfterTurningFromTwoPanesToOneLeavesTheList() {
        // In landscape the screen uses two panes, so the chosen app's detail sits beside the list.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle();
        AppsFragment apps = activity.getAppsPage().fragment;
        AppStart.chooseApp(activity, "org.example.notes");
        assertTrue(apps.twoPane);

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        idle();
        assertFalse(apps.twoPane);
        // After the return to portrait and one pane, back finishes the activity instead of
        // returning to a detail screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedApkReachesTheChosenFileAfterTheActivityWasRecreated() throws Exception {
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        // The first row is Chess, since the list is sorted by label.
        View row = list.getChildAt(0);
        row.findViewById(R.id.actions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item is clicked through the popup's listener, which leads to the file picker
        // being started.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_save_apk));
        idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;

        Bundle state = new Bundle();
        // The picker request was started by the old activity; its state is saved and the activity
        // destroyed, and the result then goes to an activity rebuilt from that state, which must
        // still write the APK.
        controller.saveInstanceState(state).pause().stop().destroy();
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, activity.getIntent()).setup(state).get();
        AppStart.idleUntilLoaded();
        Uri uri = Uri.parse("content://documents/Chess.apk");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // An output stream registered for the URI captures the bytes the save writes.
        shadowOf(restored.getContentResolver()).registerOutputStream(uri, saved);
        shadowOf(restored).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        AppStart.idleUntilLoaded();

        // The saved byte count must equal the size of Chess's source APK file.
        assertEquals(new File(restored.getPackageManager().getApplicationInfo("org.example.chess", 0).publicSourceDir).length(), saved.size());
        assertEquals(restored.getString(R.string.saved_apk_file), views(DialogHelper.sSnackbar.getView(), TextView.class).get(0).getText().toString());
    }

    @Test
    public void saveUnpaidShowsLockedMessage() {
        // Without the full version, the same menu path shows a dialog containing
        // locked_option_message and starts no activity.
        View row = list.getChildAt(0);
        row.findViewById(R.id.actions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_save_apk));
        idle();

        Dialog dialog = dialog();
        assertNotNull(dialog);
        String message = activity.getString(R.string.locked_option_message);
        assertTrue(views(dialog.getWindow().getDecorView(), TextView.class).stream().anyMatch(t -> t.getText().toString().contains(message)));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
