/*
 * Drives SettingsActivity under Robolectric, opened the way a user reaches it, through
 * MainActivity's options menu, and checks what its rows store in the default SharedPreferences.
 * click() performs a preference click and then runs the main looper, so posted work such as
 * showing a dialog has finished before the assertions. The tests cover the master password dialog
 * and its confirmation, the output folder row with and without the full version recorded in
 * FeatureManager, and the summaries of the about rows. A reopened activity reads back what earlier
 * steps stored.
 */
package com.ralralor.appcloner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.appcloner.sni.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.cloner.core.billing.FeatureManager;
import app.upgrade.options.UnlockFullVersionOption;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /** Opens the settings the way the app does: MainActivity's options menu. */
    private static SettingsActivity openFromMainMenu() {
        // setup() takes the activity through create, start and resume, so its options menu exists
        // to be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.main_settings);
        // The menu click only records the intent; SettingsActivity is then built from that same
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static void click(SettingsActivity activity, String key) {
        activity.findPreference(key).performClick(activity.getPreferenceScreen());
        // Idling runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void masterPasswordSetThroughDialogChecksRowAndClearingRemovesBothKeys() {
        // The dialog's fingerprint checkbox is used below, so the device is first made to report a
        // fingerprint reader.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        SettingsActivity activity = openFromMainMenu();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        CheckBoxPreference row = (CheckBoxPreference) activity.findPreference("master_password");

        click(activity, "master_password");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.master_password)).setText("secret");
        ((EditText) dialog.findViewById(R.id.master_password_confirmation)).setText("other");
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With "secret" and "other" differing, the positive button must leave the dialog open.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.master_password_confirmation)).setText("secret");
        ((CheckBox) dialog.findViewById(R.id.unlock_using_fingerprint)).setChecked(true);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(row.isChecked());
        assertEquals("secret", prefs.getString("master_password", null));
        assertTrue(prefs.getBoolean("unlock_using_fingerprint", false));

        // A second click on the checked row clears it: both keys must be removed, not just set to
        // empty values.
        click(activity, "master_password");
        assertFalse(row.isChecked());
        assertFalse(prefs.contains("master_password"));
        assertFalse(prefs.contains("unlock_using_fingerprint"));
    }

    @Test
    public void lockedOutputFolderUnpaidShowsMessageAndStaysUnchecked() {
        // No purchase is recorded here, so the full version is not owned.
        SettingsActivity activity = openFromMainMenu();
        click(activity, "cloned_apps_output_folder");

        assertFalse(activity.outputFolderPreference.isChecked());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The message must be a visible view inside the activity's content, so a toast or a dialog
        // would not satisfy showsText.
        assertTrue(showsText(activity.findViewById(android.R.id.content), activity.getString(R.string.full_version_required)));
    }

    @Test
    public void outputFolderResultIsStoredAndShown() {
        // Recorded before the activity opens, so the folder row is already unlocked when clicked.
        FeatureManager.getInstance(RuntimeEnvironment.getApplication()).recordPurchase(UnlockFullVersionOption.class, 1);
        SettingsActivity activity = openFromMainMenu();
        click(activity, "cloned_apps_output_folder");
        // receiveResult below answers this same picker request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        File folder = new File(activity.getFilesDir(), "Clones");
        // Answers with a file: Uri for a Clones folder under the files dir.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));

        assertEquals(folder.getPath(), PreferenceManager.getDefaultSharedPreferences(activity).getString("cloned_apps_output_folder_uri", null));
        assertTrue(activity.outputFolderPreference.isChecked());
        // A fresh activity, built with no intent, must read the stored value back: its summary is
        // the last path segment, Clones.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Clones", reopened.outputFolderPreference.getSummary());
        assertTrue(reopened.outputFolderPreference.isChecked());
    }

    @Test
    public void aboutRowsShowTheRealValues() {
        // Values are set in lower case; the device row must capitalise each word, manufacturer
        // first: samsung and galaxy s9 give Samsung Galaxy S9.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("galaxy s9");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        assertEquals("1.0", activity.findPreference("app_version").getSummary());
        assertEquals("December 16, 2026", activity.findPreference("").getSummary());
        assertEquals("Samsung Galaxy S9", activity.findPreference("device").getSummary());
    }

    /**
     * Depth-first search for a TextView with exactly this text; a match counts only if isShown(),
     * and a hidden match does not stop the search of later siblings.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
