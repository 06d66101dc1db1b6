package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.cloner.core.assets.AssetProvider;
import app.cloner.core.billing.FeatureManager;
import app.cloner.core.settings.base.ToggleSetting;
import app.settings.networking.DisableAllNetworking;
import app.settings.networking.SocksProxy;
import app.settings.networking.TrustAllCertificates;
import app.settings.notifications.BlockNotificationsSetting;
import app.settings.notifications.NotificationCategoriesSetting;
import app.settings.notifications.NotificationCategorySetting;
import app.settings.notifications.NotificationColorSetting;
import app.settings.notifications.NotificationQuietTime;
import app.settings.notifications.NotificationSound;
import app.settings.notifications.NotificationTextReplaceSetting;
import app.settings.notifications.NotificationTimeout;
import app.ui.preference.ColorPreference;
import app.upgrade.options.DonateSmallOption;
import app.upgrade.options.UnlockFullVersionOption;

@RunWith(RobolectricTestRunner.class)
public class NetworkingNotificationItemsTest {
    private static final String APP = "com.example.notes";
    private MainActivity activity;
    private MyDetailFragment fragment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = APP;
        shadowOf(activity.getPackageManager()).installPackage(info);
        fragment = new MyDetailFragment();
        Bundle args = new Bundle();
        args.putString(MyDetailFragment.PACKAGE_NAME_KEY, APP);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, null).commitAllowingStateLoss();
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ToggleSetting row(Class<?> itemClass) {
        ListView list = fragment.getView().findViewById(R.id.detail_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (itemClass.isInstance(list.getAdapter().getItem(i))) {
                return (ToggleSetting) list.getAdapter().getItem(i);
            }
        }
        throw new AssertionError(itemClass + " is not shown");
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
    public void theColourPickedIsStoredAndShownAsTheRowsSwatchAndClearRemovesIt() throws Exception {
        AlertDialog dialog = click(NotificationColorSetting.class);
        views(dialog, EditText.class).get(0).setText("#00FF00");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(0xFF00FF00), stored().notificationColor);
        ColorPreference preference = (ColorPreference) row(NotificationColorSetting.class).preference;
        assertEquals(0xFF00FF00, preference.getColor());
        assertTrue(row(NotificationColorSetting.class).getState());

        press(click(NotificationColorSetting.class), DialogInterface.BUTTON_NEUTRAL);
        assertNull(stored().notificationColor);
        assertEquals(0, preference.getColor());
    }

    @Test
    public void replacementsAreAddedWithTheirPartsAndAnEmptyTextIsRefused() throws Exception {
        AlertDialog dialog = click(NotificationTextReplaceSetting.class);
        Button add = views(dialog, Button.class).stream()
                .filter(b -> activity.getString(R.string.add_replacement).contentEquals(b.getText())).findFirst().get();
        add.performClick();
        EditText replace = views(dialog, EditText.class).get(0);
        assertEquals(activity.getString(R.string.replacement_empty), replace.getError().toString());

        replace.setText("cat");
        views(dialog, EditText.class).get(1).setText("dog");
        ((CheckBox) dialog.findViewById(R.id.actionsCheckBox)).setChecked(false);
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        CloneSettings.NotificationTextReplacement stored = stored().notificationTextReplacements.get(0);
        assertEquals("cat", stored.replace);
        assertEquals("dog", stored.with);
        assertTrue(stored.replaceInTitle);
        assertFalse(stored.replaceInActions);
        assertTrue(row(NotificationTextReplaceSetting.class).getState());
    }

    @Test
    public void blockingAllGreysTheFilterAndTheTimeoutShowsInTheSummary() throws Exception {
        AlertDialog dialog = click(BlockNotificationsSetting.class);
        views(dialog, CheckBox.class).get(0).setChecked(true);
        assertFalse(views(dialog, EditText.class).get(0).isEnabled());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().blockAllNotifications);

        dialog = click(NotificationTimeout.class);
        dialog.getListView().performItemClick(null, 4, 4);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(30, stored().notificationTimeout);
        assertEquals("30 seconds", row(NotificationTimeout.class).preference.getSummary().toString());
    }

    @Test
    public void aQuietTimeThatIsNoTimeIsRefused() throws Exception {
        AlertDialog dialog = click(NotificationQuietTime.class);
        views(dialog, CheckBox.class).get(0).setChecked(true);
        views(dialog, EditText.class).get(0).setText("25:00");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(fragment.mCloneSettings.notificationQuietTime);
        assertEquals(activity.getString(R.string.quiet_time_invalid), ShadowToast.getTextOfLatestToast());

        dialog = click(NotificationQuietTime.class);
        views(dialog, CheckBox.class).get(0).setChecked(true);
        views(dialog, EditText.class).get(0).setText("21:30");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().notificationQuietTime);
        assertEquals("21:30 - 07:00", row(NotificationQuietTime.class).preference.getSummary().toString());
    }

    @Test
    public void disablingAllNetworkingClearsAndGreysTheOtherNetworkingItems() throws Exception {
        press(click(SocksProxy.class), DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().socksProxy);

        press(click(DisableAllNetworking.class), DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().disableAllNetworking);
        assertFalse(stored().socksProxy);
        assertFalse(row(SocksProxy.class).preference.isEnabled());
    }

    @Test
    public void trustingAllCertificatesNeedsADonation() throws Exception {
        click(TrustAllCertificates.class);
        assertFalse(fragment.mCloneSettings.trustAllCertificates);
        assertEquals(activity.getString(R.string.donation_small_required_message), ShadowToast.getTextOfLatestToast());

        FeatureManager.getInstance(activity).recordPurchase(DonateSmallOption.class, 1L);
        click(TrustAllCertificates.class);
        assertTrue(stored().trustAllCertificates);
    }

    @Test
    public void aCustomSoundIsPickedThroughTheScreenAndCopiedIntoTheAssets() throws Exception {
        AlertDialog dialog = click(NotificationSound.class);
        dialog.getListView().performItemClick(null, CloneSettings.NotificationSound.CUSTOM.ordinal(), 0);
        idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(CloneSettings.NotificationSound.NO_CHANGE, fragment.mCloneSettings.notificationSound);

        Uri uri = Uri.parse("content://files/ping.mp3");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        assertEquals(CloneSettings.NotificationSound.CUSTOM, stored().notificationSound);
        assertEquals(3, Files.size(fragment.getAssetProvider().getFile(AssetProvider.AssetNames.NOTIFICATION_SOUND).toPath()));
    }

    @Test
    public void categoriesAreAddedByNameAndGreyTheSingleCategory() throws Exception {
        AlertDialog dialog = click(NotificationCategoriesSetting.class);
        EditText name = views(dialog, EditText.class).get(0);
        Button add = views(dialog, Button.class).stream()
                .filter(b -> activity.getString(R.string.add_notification_category).contentEquals(b.getText())).findFirst().get();
        add.performClick();
        assertEquals(activity.getString(R.string.notification_category_empty), name.getError().toString());
        name.setText("Chat Messages");
        add.performClick();
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals("chat_messages", stored().notificationCategories.get(0).id);
        assertEquals("Chat Messages", stored().notificationCategories.get(0).name);
        assertFalse(row(NotificationCategorySetting.class).preference.isEnabled());
    }
}
