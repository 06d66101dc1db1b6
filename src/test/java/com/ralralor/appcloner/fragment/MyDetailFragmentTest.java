package com.ralralor.appcloner.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.appcloner.sni.R;
import com.ralralor.appcloner.AppStart;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.CloneSettingsRepository;
import com.ralralor.appcloner.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.assist.MakeCameraApp;
import app.cloner.core.billing.FeatureManager;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.settings.options.AllowBackup;
import app.settings.actions.ConfirmExitItem;
import app.upgrade.options.UnlockFullVersionOption;

@RunWith(RobolectricTestRunner.class)
public class MyDetailFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppStart.installApps();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.idleUntilLoaded();
    }

    /** Chooses the app on the apps page (back from an open detail first), which opens its clone settings. */
    private MyDetailFragment open(String packageName) {
        if (activity.getAppsPage().fragment.detail != null) {
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppStart.chooseApp(activity, packageName);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getAppsPage().fragment.detail;
    }

    private ToggleSetting click(MyDetailFragment fragment, Class<?> itemClass) {
        ListView list = fragment.getView().findViewById(R.id.detail_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (itemClass.isInstance(row)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return (ToggleSetting) row;
            }
        }
        throw new AssertionError(itemClass + " is not listed");
    }

    private CloneSettings stored(String packageName) throws Exception {
        return new CloneSettingsRepository(activity).loadCloneSettings(packageName);
    }

    @Test
    public void showsTheAppAndATogglesFlipsAndStoresItsValue() throws Exception {
        MyDetailFragment fragment = open("org.example.notes");
        assertEquals("Notes", ((TextView) fragment.getView().findViewById(R.id.detail_name)).getText().toString());

        ToggleSetting item = click(fragment, MakeCameraApp.class);

        assertTrue(fragment.mCloneSettings.makeCameraApp);
        assertTrue(stored("org.example.notes").makeCameraApp);
        assertTrue(item.preference.getSummary().toString().startsWith("On"));
        click(fragment, MakeCameraApp.class);
        assertFalse(stored("org.example.notes").makeCameraApp);
        assertTrue(item.preference.getSummary().toString().startsWith("Off"));
    }

    @Test
    public void aListItemStoresTheChosenValue() throws Exception {
        MyDetailFragment fragment = open("org.example.notes");
        ToggleSetting item = click(fragment, AllowBackup.class);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CloneSettings.AllowBackup.DISABLE, stored("org.example.notes").allowBackup);
        assertEquals("Disable", item.preference.getSummary().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRestrictedItemUnpaidShowsTheLockedDialogAndKeepsItsValue() throws Exception {
        MyDetailFragment fragment = open("org.example.notes");
        click(fragment, ConfirmExitItem.class);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.full_version_required),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertFalse(fragment.mCloneSettings.confirmExit);
        assertEquals(null, stored("org.example.notes"));
    }

    @Test
    public void aRestrictedItemChangesOnceTheFullVersionIsOwned() {
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        MyDetailFragment fragment = open("org.example.notes");
        click(fragment, ConfirmExitItem.class);

        assertTrue(fragment.mCloneSettings.confirmExit);
    }

    @Test
    public void settingsComeBackForTheirAppOnly() throws Exception {
        click(open("org.example.notes"), MakeCameraApp.class);

        assertFalse(open("org.example.chess").mCloneSettings.makeCameraApp);
        assertTrue(open("org.example.notes").mCloneSettings.makeCameraApp);
    }
}
