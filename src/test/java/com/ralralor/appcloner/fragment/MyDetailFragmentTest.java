/*
 * Opens an app's clone settings through DetailScreen and checks how its rows change CloneSettings.
 * A toggle flips and saves, a list dialog saves the chosen entry, and a restricted item stays
 * locked until FeatureManager records the full version. setUp starts the app for each test with no
 * extra activities, and stored() reads back from CloneSettingsRepository what the fragment saved.
 */
package com.ralralor.appcloner.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.assist.MakeCameraApp;
import app.cloner.core.billing.FeatureManager;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.settings.options.AllowBackup;
import app.settings.actions.ConfirmExitItem;
import app.upgrade.options.UnlockFullVersionOption;

@RunWith(RobolectricTestRunner.class)
public class MyDetailFragmentTest extends DetailScreen {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @Test
    public void showsTheAppAndATogglesFlipsAndStoresItsValue() throws Exception {
        open(APP);
        assertEquals("Notes", ((TextView) fragment.getView().findViewById(R.id.detail_name)).getText().toString());

        // click finds the row by item class, clicks it and idles the looper, so saving has run
        // before the checks.
        ToggleSetting item = click(MakeCameraApp.class);

        assertTrue(fragment.mCloneSettings.makeCameraApp);
        assertTrue(stored().makeCameraApp);
        assertTrue(item.preference.getSummary().toString().startsWith("On"));
        click(MakeCameraApp.class);
        assertFalse(stored().makeCameraApp);
        assertTrue(item.preference.getSummary().toString().startsWith("Off"));
    }

    @Test
    public void aListItemStoresTheChosenValue() throws Exception {
        open(APP);
        ToggleSetting item = click(AllowBackup.class);

        AlertDialog dialog = dialog();
        // Entry index 2 of the AllowBackup list must map to DISABLE, shown as "Disable".
        choose(2);

        assertEquals(CloneSettings.AllowBackup.DISABLE, stored().allowBackup);
        assertEquals("Disable", item.preference.getSummary().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRestrictedItemUnpaidShowsTheLockedDialogAndKeepsItsValue() throws Exception {
        open(APP);
        click(ConfirmExitItem.class);

        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.full_version_required),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // While locked, the in-memory value stays false, and stored() being null means nothing at
        // all was saved for APP.
        assertFalse(fragment.mCloneSettings.confirmExit);
        assertEquals(null, stored());
    }

    @Test
    public void aRestrictedItemChangesOnceTheFullVersionIsOwned() {
        // Recorded before open(), so the row is already unlocked when clicked.
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        open(APP);
        click(ConfirmExitItem.class);

        assertTrue(fragment.mCloneSettings.confirmExit);
    }

    @Test
    public void settingsComeBackForTheirAppOnly() throws Exception {
        open(APP);
        click(MakeCameraApp.class);

        // Another app shows its own defaults, and reopening APP brings back its stored true;
        // open() presses back first while a detail is shown.
        assertFalse(open("org.example.chess").mCloneSettings.makeCameraApp);
        assertTrue(open(APP).mCloneSettings.makeCameraApp);
    }
}
