/*
 * Drives the clone number dialog of an app's clone settings screen through the inherited
 * DetailScreen helpers and checks what gets saved. Each test first calls openDialog, which starts
 * the screen, may record the full version purchase, opens APP and clicks the clone number row. The
 * test then changes the dialog's views, presses a dialog button, and reads back both the stored
 * settings and the row summary.
 */
package app.cloner.settings.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.appcloner.sni.R;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.fragment.DetailScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.cloner.core.billing.FeatureManager;
import app.upgrade.options.UnlockFullVersionOption;

/** The clone number row of the clone settings screen and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class CloneNumberItemTest extends DetailScreen {
    /**
     * paid decides whether the full version purchase is recorded before the app's screen is
     * opened; the free path records nothing.
     */
    private void openDialog(boolean paid) throws Exception {
        start();
        if (paid) {
            FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, System.currentTimeMillis());
        }
        open(APP);
        click(CloneNumberItem.class);
    }

    @Test
    public void chosenNumberIsStoredAndShown() throws Exception {
        openDialog(true);
        // The test expects the seek bar to be offset by one: progress 4 is stored and shown as
        // clone number 5.
        views(SeekBar.class).get(0).setProgress(4);
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(5, stored().cloneNumber);
        assertEquals("5", row(CloneNumberItem.class).getSummary().toString());
    }

    @Test
    public void batchIsSavedThroughTheScreen() throws Exception {
        openDialog(true);
        // Tab index 1 holds the batch fields; idle lets the tab switch settle before its views are
        // looked up.
        views(TabLayout.class).get(0).getTabAt(1).select();
        idle();
        // By the assertions below, EditText 2 is the upper bound and EditText 1 the lower, so the
        // range stored is 2 to 4.
        views(EditText.class).get(2).setText("4");
        views(EditText.class).get(1).setText("2");
        // CheckBox 3 is the box the test expects to set batchSetBadge.
        views(CheckBox.class).get(3).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        CloneSettings stored = stored();
        assertTrue(stored.enableBatchCloning);
        assertEquals(2, stored.fromCloneNumber);
        assertEquals(4, stored.toCloneNumber);
        assertTrue(stored.batchSetBadge);
        assertEquals(activity.getString(R.string.clone_summary_batch_clones, 2, 4),
                row(CloneNumberItem.class).getSummary().toString());
    }

    @Test
    public void freeVersionRefusesOtherNumbers() throws Exception {
        openDialog(false);
        // Progress 2 means clone number 3, which the free version must refuse.
        views(SeekBar.class).get(0).setProgress(2);
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        // The refusal keeps the dialog open and shows the upgrade toast instead of saving.
        assertTrue(dialog().isShowing());
        assertEquals(activity.getString(R.string.buy_full_version_to_remove_the_limitation_of_max_2_clones),
                ShadowToast.getTextOfLatestToast());
        // Nothing may have been saved yet, so a null result counts as the default number 1.
        assertEquals(1, stored() == null ? 1 : stored().cloneNumber);
    }
}
