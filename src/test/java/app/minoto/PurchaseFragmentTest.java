package app.minoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.appcloner.sni.R;
import com.ralralor.appcloner.AppStart;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.cloner.core.billing.FeatureManager;
import app.upgrade.options.DonateLargeOption;
import app.upgrade.options.DonateHugeOption;
import app.upgrade.options.DonateSmallOption;
import app.upgrade.options.RuntimeModdingOption;
import app.upgrade.options.UnlockFullVersionOption;

/** The purchase page as the main screen's upgrade action opens it. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest {
    private MainActivity main;

    @Before
    public void start() throws Exception {
        AppStart.installApps();
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        AppStart.idleUntilLoaded();
    }

    private void clickSaveApk() {
        ListView list = main.getAppsPage().fragment.master.mListView;
        list.getChildAt(0).findViewById(R.id.actions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_save_apk));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PurchaseFragment openPage() {
        main.showUpgrade();
        shadowOf(Looper.getMainLooper()).idle();
        return (PurchaseFragment) main.getCurrentPage().fragment;
    }

    private static Preference row(PurchaseFragment page, int titleId) {
        String title = page.getString(titleId);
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
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PurchaseFragment page = (PurchaseFragment) main.getCurrentPage().fragment;
        assertTrue(page.isVisible());
        FeatureManager featureManager = FeatureManager.getInstance(main);
        int rows = 0;
        for (app.upgrade.base.PremiumPurchaseOption option : featureManager.purchaseItems.values()) {
            Preference row = row(page, option.title);
            if (option.requiresFullVersion) {
                assertNull(row);
                continue;
            }
            assertTrue(row.isEnabled());
            assertFalse(row.getSummary().toString().contains("\n"));
            rows++;
        }
        assertEquals(7, rows);
        assertTrue(page.googlePlayRadio == null || page.googlePlayRadio.isChecked());
        assertTrue(((ListView) page.getView().findViewById(android.R.id.list)).getAdapter().getCount() > rows);
    }

    @Test
    public void fullVersionOptionRefusedUntilFullVersionOwned() {
        PurchaseFragment page = openPage();
        Toast before = ShadowToast.getLatestToast();
        page.startPurchase(new RuntimeModdingOption(), null);
        assertSame(before, ShadowToast.getLatestToast());

        FeatureManager.getInstance(main).recordPurchase(UnlockFullVersionOption.class, 1L);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(row(page, new RuntimeModdingOption().title));
        page.startPurchase(new RuntimeModdingOption(), null);
        assertEquals(main.getString(R.string.purchase_not_available), ShadowToast.getTextOfLatestToast());
        assertFalse(FeatureManager.getInstance(main).isEnabled(RuntimeModdingOption.class, false));
    }

    @Test
    public void testPurchaseShowsBoughtAndUnlocksSaveApk() {
        PurchaseFragment page = openPage();
        FeatureManager.getInstance(main).recordPurchase(UnlockFullVersionOption.class, 1700000000000L);
        FeatureManager.getInstance(main).recordPurchase(DonateLargeOption.class, 1700000000000L);
        shadowOf(Looper.getMainLooper()).idle();

        Preference full = row(page, new UnlockFullVersionOption().title);
        assertFalse(full.isEnabled());
        assertTrue(full.getSummary().toString().contains("2023"));
        assertFalse(row(page, new DonateLargeOption().title).isEnabled());
        assertTrue(row(page, new DonateSmallOption().title).isEnabled());
        FeatureManager featureManager = FeatureManager.getInstance(main);
        assertTrue(featureManager.isEnabled(DonateSmallOption.class, false));
        assertFalse(featureManager.isEnabled(DonateHugeOption.class, false));

        main.showPage(main.getAppsPage());
        shadowOf(Looper.getMainLooper()).idle();
        clickSaveApk();
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }
}
