/*
 * Drives the networking and notification items of an app's clone settings screen through their
 * dialogs, then checks both the value kept in the clone settings and what the item's row shows.
 * Each test starts from setUp: the screen is started, a full-version purchase is recorded, and the
 * detail of APP is opened. The inherited DetailScreen helpers click rows, find views of the open
 * dialog, press its buttons and read the result through stored() and row(). Some tests read
 * fragment.mCloneSettings directly where a refused input must leave a flag untouched.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.fragment.DetailScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;

import app.cloner.core.assets.AssetProvider;
import app.cloner.core.billing.FeatureManager;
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
public class NetworkingNotificationItemsTest extends DetailScreen {
    @Before
    public void setUp() throws Exception {
        start();
        // The purchase is recorded before open(APP), so the screen opens with the full version
        // already owned and the items can be changed without a locked prompt.
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        open(APP);
    }

    @Test
    public void theColourPickedIsStoredAndShownAsTheRowsSwatchAndClearRemovesIt() throws Exception {
        click(NotificationColorSetting.class);
        // The text has no alpha part, so the stored value is expected with an opaque alpha byte
        // added: "#00FF00" becomes 0xFF00FF00.
        views(EditText.class).get(0).setText("#00FF00");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(0xFF00FF00), stored().notificationColor);
        // The same preference object is kept so that, after the clear below, the test can check
        // that its swatch was reset rather than only the stored value.
        ColorPreference preference = (ColorPreference) row(NotificationColorSetting.class).preference;
        assertEquals(0xFF00FF00, preference.getColor());
        assertTrue(row(NotificationColorSetting.class).getState());

        click(NotificationColorSetting.class);
        // The neutral button clears the colour: the stored value goes back to null and the swatch
        // reads 0.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertNull(stored().notificationColor);
        assertEquals(0, preference.getColor());
    }

    @Test
    public void replacementsAreAddedWithTheirPartsAndAnEmptyTextIsRefused() throws Exception {
        click(NotificationTextReplaceSetting.class);
        // The add button is found by its label rather than by position, because the dialog also
        // holds its own OK and cancel buttons.
        Button add = views(Button.class).stream()
                .filter(b -> activity.getString(R.string.add_replacement).contentEquals(b.getText())).findFirst().get();
        add.performClick();
        // The first text field is the text to replace and the second is its replacement; the test
        // relies on this order.
        EditText replace = views(EditText.class).get(0);
        // With the replace text empty, add does not create an entry and puts the replacement_empty
        // error on the field instead.
        assertEquals(activity.getString(R.string.replacement_empty), replace.getError().toString());

        replace.setText("cat");
        views(EditText.class).get(1).setText("dog");
        ((CheckBox) dialog().findViewById(R.id.actionsCheckBox)).setChecked(false);
        press(DialogInterface.BUTTON_POSITIVE);

        // Exactly one replacement was added, so it is the first entry.
        CloneSettings.NotificationTextReplacement stored = stored().notificationTextReplacements.get(0);
        assertEquals("cat", stored.replace);
        assertEquals("dog", stored.with);
        assertTrue(stored.replaceInTitle);
        assertFalse(stored.replaceInActions);
        assertTrue(row(NotificationTextReplaceSetting.class).getState());
    }

    @Test
    public void blockingAllGreysTheFilterAndTheTimeoutShowsInTheSummary() throws Exception {
        click(BlockNotificationsSetting.class);
        // Ticking block-all disables the first text field while the dialog is still open, before
        // OK is pressed.
        views(CheckBox.class).get(0).setChecked(true);
        assertFalse(views(EditText.class).get(0).isEnabled());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().blockAllNotifications);

        click(NotificationTimeout.class);
        // The fifth entry of the timeout list is chosen by position, and the assertions expect it
        // to mean 30 seconds.
        dialog().getListView().performItemClick(null, 4, 4);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(30, stored().notificationTimeout);
        assertEquals("30 seconds", row(NotificationTimeout.class).preference.getSummary().toString());
    }

    @Test
    public void aQuietTimeThatIsNoTimeIsRefused() throws Exception {
        click(NotificationQuietTime.class);
        views(CheckBox.class).get(0).setChecked(true);
        // "25:00" is not a valid time of day, so OK is refused: the quiet-time flag stays off and
        // the quiet_time_invalid toast is shown.
        views(EditText.class).get(0).setText("25:00");
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(fragment.mCloneSettings.notificationQuietTime);
        assertEquals(activity.getString(R.string.quiet_time_invalid), ShadowToast.getTextOfLatestToast());

        click(NotificationQuietTime.class);
        views(CheckBox.class).get(0).setChecked(true);
        views(EditText.class).get(0).setText("21:30");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().notificationQuietTime);
        // Only the start time was typed, so the summary's end part, 07:00, comes from the dialog's
        // other field as it was filled in.
        assertEquals("21:30 - 07:00", row(NotificationQuietTime.class).preference.getSummary().toString());
    }

    @Test
    public void disablingAllNetworkingClearsAndGreysTheOtherNetworkingItems() throws Exception {
        // The proxy is turned on first with the dialog's defaults, which gives disabling all
        // networking something to clear.
        click(SocksProxy.class);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().socksProxy);

        click(DisableAllNetworking.class);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().disableAllNetworking);
        // Turning on the disable-all-networking item switches the proxy off and greys its row.
        assertFalse(stored().socksProxy);
        assertFalse(row(SocksProxy.class).preference.isEnabled());
    }

    @Test
    public void trustingAllCertificatesNeedsADonation() throws Exception {
        // Without a donation, the click leaves the flag off and shows the
        // donation_small_required_message toast without a dialog to press.
        click(TrustAllCertificates.class);
        assertFalse(fragment.mCloneSettings.trustAllCertificates);
        assertEquals(activity.getString(R.string.donation_small_required_message), ShadowToast.getTextOfLatestToast());

        // Once the small donation is recorded, the same click turns the option on with no dialog
        // in between.
        FeatureManager.getInstance(activity).recordPurchase(DonateSmallOption.class, 1L);
        click(TrustAllCertificates.class);
        assertTrue(stored().trustAllCertificates);
    }

    @Test
    public void aCustomSoundIsPickedThroughTheScreenAndCopiedIntoTheAssets() throws Exception {
        click(NotificationSound.class);
        // CUSTOM is chosen by its enum ordinal, so this only works while the dialog lists the
        // sounds in enum order.
        dialog().getListView().performItemClick(null, CloneSettings.NotificationSound.CUSTOM.ordinal(), 0);
        idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The started intent wraps the real request: the ACTION_OPEN_DOCUMENT intent travels in
        // EXTRA_INTENT, as a chooser intent does.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Choosing CUSTOM alone changes nothing; the sound is only set once a file comes back.
        assertEquals(CloneSettings.NotificationSound.NO_CHANGE, fragment.mCloneSettings.notificationSound);

        Uri uri = Uri.parse("content://files/ping.mp3");
        // A three-byte stream is registered for the URI, so the size of the copied asset proves
        // the bytes were read and written.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // The result is delivered for the same picker intent that was started, and idle() lets the
        // copy finish before the checks.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        assertEquals(CloneSettings.NotificationSound.CUSTOM, stored().notificationSound);
        assertEquals(3, Files.size(fragment.getAssetProvider().getFile(AssetProvider.AssetNames.NOTIFICATION_SOUND).toPath()));
    }

    @Test
    public void categoriesAreAddedByNameAndGreyTheSingleCategory() throws Exception {
        click(NotificationCategoriesSetting.class);
        // The category name field is the first text field of the dialog.
        EditText name = views(EditText.class).get(0);
        Button add = views(Button.class).stream()
                .filter(b -> activity.getString(R.string.add_notification_category).contentEquals(b.getText())).findFirst().get();
        add.performClick();
        // Adding with an empty name is refused with the notification_category_empty error on the
        // name field.
        assertEquals(activity.getString(R.string.notification_category_empty), name.getError().toString());
        name.setText("Chat Messages");
        add.performClick();
        press(DialogInterface.BUTTON_POSITIVE);

        // The id expected for "Chat Messages" is "chat_messages": lower case, with the space
        // turned into an underscore.
        assertEquals("chat_messages", stored().notificationCategories.get(0).id);
        assertEquals("Chat Messages", stored().notificationCategories.get(0).name);
        // Once a list of categories exists, the single-category row is disabled.
        assertFalse(row(NotificationCategorySetting.class).preference.isEnabled());
    }
}
