/*
 * Checks the purchase page, reached both through the dialog that a locked Save APK action shows
 * and through showUpgrade. clickSaveApk triggers that action on the first app of the apps list,
 * and openPage opens the page directly. row looks an option up by title in the page's three
 * categories. Purchases are recorded straight into FeatureManager, and idling the looper
 * afterwards lets the page refresh its rows.
 */
package app.minoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.DetailScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.cloner.core.billing.FeatureManager;
import app.upgrade.options.DonateLargeOption;
import app.upgrade.options.DonateHugeOption;
import app.upgrade.options.DonateSmallOption;
import app.upgrade.options.RuntimeModdingOption;
import app.upgrade.options.UnlockFullVersionOption;

/** The purchase page as the main screen's upgrade action opens it. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest extends DetailScreen {
    @Before
    public void setUp() throws Exception {
        start();
    }

    private void clickSaveApk() {
        // Opens the actions popup of the first visible app row and fires its Save APK item through
        // the popup's listener.
        ListView list = activity.getAppsPage().fragment.master.mListView;
        list.getChildAt(0).findViewById(R.id.actions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_save_apk));
        idle();
    }

    private PurchaseFragment openPage() {
        activity.showUpgrade();
        idle();
        return (PurchaseFragment) activity.getCurrentPage().fragment;
    }

    private static Preference row(PurchaseFragment page, int titleId) {
        String title = page.getString(titleId);
        // Searches the premium, add-on and donation groups in order and returns the first row
        // whose title matches, or null if none does.
        for (String key : new String[]{"category_premium", "category_add_ons", "category_donations"}) {
            PreferenceGroup group = (PreferenceGroup) page.findPreference(key);
            for (int i = 0; i < group.getPreferenceCount(); i++) {
                Preference p = group.getPreference(i);
                if (p.getTitle() != null && p.getTitle().toString().equals(title)) {
                    return p;
                }
            }
        }
        return null;
    }

    @Test
    public void lockedDialogUpgradeOpensPageWithEveryOptionUnpaid() {
        clickSaveApk();
        // With nothing bought, Save APK is locked, and the positive button of its dialog leads to
        // the purchase page.
        press(AlertDialog.BUTTON_POSITIVE);

        PurchaseFragment page = (PurchaseFragment) activity.getCurrentPage().fragment;
        assertTrue(page.isVisible());
        FeatureManager featureManager = FeatureManager.getInstance(activity);
        int rows = 0;
        for (app.upgrade.base.PremiumPurchaseOption option : featureManager.purchaseItems.values()) {
            Preference row = row(page, option.title);
            // Options that need the full version must not be listed yet; every other option must
            // be enabled with a one-line summary.
            if (option.requiresFullVersion) {
                assertNull(row);
                continue;
            }
            assertTrue(row.isEnabled());
            assertFalse(row.getSummary().toString().contains("\n"));
            rows++;
        }
        // Seven options need no full version; the page's list holds more entries than that, the
        // category headers among them.
        assertEquals(7, rows);
        // The Google Play choice, when present, is the default.
        assertTrue(page.googlePlayRadio == null || page.googlePlayRadio.isChecked());
        assertTrue(((ListView) page.getView().findViewById(android.R.id.list)).getAdapter().getCount() > rows);
    }

    @Test
    public void fullVersionOptionRefusedUntilFullVersionOwned() {
        PurchaseFragment page = openPage();
        Toast before = ShadowToast.getLatestToast();
        page.startPurchase(new RuntimeModdingOption(), null);
        // Refusing before the full version shows no new toast, so the latest toast is the same
        // object as before.
        assertSame(before, ShadowToast.getLatestToast());

        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        // Idling lets the page react to the purchase and list the runtime modding row.
        idle();
        assertNotNull(row(page, new RuntimeModdingOption().title));
        page.startPurchase(new RuntimeModdingOption(), null);
        // Even then the purchase does not go through in the test, and the option must stay off.
        assertEquals(activity.getString(R.string.purchase_not_available), ShadowToast.getTextOfLatestToast());
        assertFalse(FeatureManager.getInstance(activity).isEnabled(RuntimeModdingOption.class, false));
    }

    @Test
    public void testPurchaseShowsBoughtAndUnlocksSaveApk() {
        PurchaseFragment page = openPage();
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1700000000000L);
        FeatureManager.getInstance(activity).recordPurchase(DonateLargeOption.class, 1700000000000L);
        idle();

        Preference full = row(page, new UnlockFullVersionOption().title);
        assertFalse(full.isEnabled());
        // A bought option's row is disabled, and its summary carries the year of the recorded
        // purchase time.
        assertTrue(full.getSummary().toString().contains("2023"));
        assertFalse(row(page, new DonateLargeOption().title).isEnabled());
        assertTrue(row(page, new DonateSmallOption().title).isEnabled());
        FeatureManager featureManager = FeatureManager.getInstance(activity);
        // The large donation also counts for the small one but not for the huge one, while the
        // small row stays buyable.
        assertTrue(featureManager.isEnabled(DonateSmallOption.class, false));
        assertFalse(featureManager.isEnabled(DonateHugeOption.class, false));

        activity.showPage(activity.getAppsPage());
        idle();
        // With the full version bought, Save APK now starts an activity instead of showing the
        // locked dialog.
        clickSaveApk();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
