/*
 * Each test clicks a row on the detail screen opened in setUp, edits the dialog's views and
 * presses a dialog button, then checks stored() values and the row's summary or state. setUp
 * records a full-version purchase before opening the app; the splash image and regular expression
 * tests show donation gates that hold even so. The pick helper answers the chooser a row starts
 * for a file, serving the given bytes through a registered content URI. Rows that other settings
 * exclude are expected to make row() return null.
 */
package app.clone.settings.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.fragment.DetailScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import app.cloner.core.assets.AssetProvider;
import app.cloner.core.billing.FeatureManager;
import app.cloner.core.settings.base.ToggleSetting;
import app.upgrade.options.UnlockFullVersionOption;

/** The display, window, text and splash screen items, clicked on an app's clone settings screen. */
@RunWith(RobolectricTestRunner.class)
public class DisplayItemsTest extends DetailScreen {
    @Before
    public void setUp() throws Exception {
        start();
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        open(APP);
    }

    /** Answers the file picker that the app started with the bytes as the chosen document. */
    private void pick(byte[] content) {
        // The picker is expected to be started as an ACTION_CHOOSER intent. The result carries a
        // content URI whose stream the shadow resolver serves, and idle() lets the app process the
        // result.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Uri uri = Uri.parse("content://documents/picked");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content));
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    @Test
    public void scaleDialogsStoreOnOkAndCancelLeaves() throws Exception {
        ToggleSetting fontScale = click(FontScalePref.class);
        // Progress 128 is expected to store exactly 1.3 and show as 130%. Density is then changed
        // and cancelled, so its scale stays at 1.
        views(SeekBar.class).get(0).setProgress(128);
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(1.3f, stored().fontScale, 0f);
        assertEquals("130%", fontScale.preference.getSummary().toString());

        click(DensityFeature.class);
        views(SeekBar.class).get(0).setProgress(150);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1f, fragment.mCloneSettings.densityDpiScale, 0f);
    }

    @Test
    public void palmRejectionStartsAtFivePercentAndTheBoundBarStoresTheWidth() throws Exception {
        click(PalmRejectionPref.class);
        View content = dialog().getWindow().getDecorView();
        SeekBar width = views(content, SeekBar.class).get(0);
        // The width bar opens at 5 percent. Its label is the first child of the bar's parent and
        // is expected to end with the new value, 12%.
        assertEquals(5, width.getProgress());

        width.setProgress(12);
        TextView label = (TextView) ((ViewGroup) width.getParent()).getChildAt(0);
        assertTrue(label.getText().toString().endsWith("12%"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(12, stored().palmRejectionWidthPercentage);
    }

    @Test
    @Config(qualifiers = "land")
    public void palmRejectionPreviewsBothLongEdgesOfAWideScreen() throws Exception {
        click(PalmRejectionPref.class);
        views(SeekBar.class).get(0).setProgress(12);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // The landscape qualifier makes x exceed y. Each preview bar is a window of
        // TYPE_DRAWN_APPLICATION whose height is 12 percent of y with integer division; for
        // example, y = 480 gives 5760 / 100 = 57.
        assertTrue(size.x > size.y);

        int bars = 0;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            if (params.type == WindowManager.LayoutParams.TYPE_DRAWN_APPLICATION) {
                assertEquals(size.y * 12 / 100, params.height);
                bars++;
            }
        }
        // Exactly two such windows are expected, one for each long edge.
        assertEquals(2, bars);
    }

    @Test
    public void aFirstWelcomeMessageIsWrittenInItsDialog() throws Exception {
        ToggleSetting item = click(WelcomeMessageFeature.class);
        // The HTML is stored as typed, markup included.
        views(EditText.class).get(0).setText("<b>Hi</b>");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("<b>Hi</b>", stored().welcomeMessageHtml);
        assertTrue(item.getState());
    }

    @Test
    public void splashScreenDialogStoresItsValuesAndTakesAPickedImage() throws Exception {
        ToggleSetting item = click(SplashScreenFeature.class);
        View content = dialog().getWindow().getDecorView();
        // The first switch is turned on, and margin progress 19 is expected to store 0.2, compared
        // within 0.0001.
        views(content, CompoundButton.class).get(0).setChecked(true);
        ((SeekBar) content.findViewById(R.id.margin_seek_bar)).setProgress(19);
        content.findViewById(R.id.pick_button).performClick();
        // The picked image becomes the splash asset as soon as the result arrives, before OK is
        // pressed.
        pick(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        AssetProvider assets = fragment.getAssetProvider();
        assertTrue(assets.hasAsset(AssetProvider.AssetNames.SPLASH_SCREEN));

        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().splashScreen);
        assertEquals(0.2f, stored().splashScreenMargin, 0.0001f);
        assertTrue(item.preference.getSummary().toString().startsWith("On"));
    }

    @Test
    public void anAnimatedSplashImageNeedsADonation() {
        click(SplashScreenFeature.class);
        dialog().getWindow().getDecorView().findViewById(R.id.pick_button).performClick();
        // Even with the full version recorded in setUp, an image the test treats as animated is
        // refused with the small donation toast, and no asset is kept.
        pick("GIF89a..NETSCAPE2.0..".getBytes(StandardCharsets.ISO_8859_1));

        assertEquals(activity.getString(R.string.donation_small_required_message), ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.getAssetProvider().hasAsset(AssetProvider.AssetNames.SPLASH_SCREEN));
    }

    @Test
    public void aPickedFontSwitchesTheDefaultFontOnAndOffDeletesIt() throws Exception {
        click(DefaultFontFeature.class);
        // OK on the font dialog starts the picker. The picked bytes become the font asset and
        // switch the setting on; the next click switches it off and deletes the asset.
        press(DialogInterface.BUTTON_POSITIVE);
        pick("font".getBytes(StandardCharsets.ISO_8859_1));

        assertTrue(stored().changeDefaultFont);
        assertTrue(fragment.getAssetProvider().hasAsset(AssetProvider.AssetNames.FONT));
        click(DefaultFontFeature.class);
        assertFalse(stored().changeDefaultFont);
        assertFalse(fragment.getAssetProvider().hasAsset(AssetProvider.AssetNames.FONT));
    }

    @Test
    public void aFloatingAppHidesTheFreeFormWindowAndClearsWhatNeedsIt() throws Exception {
        click(MultiWindowNoPausePref.class);
        assertTrue(fragment.mCloneSettings.multiWindowNoPause);

        click(FloatingAppFeature.class);
        // Switching floating on clears the multiWindowNoPause set just before and hides both the
        // free-form and no-pause rows.
        views(CompoundButton.class).get(0).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);

        assertTrue(stored().floatingApp);
        assertFalse(stored().multiWindowNoPause);
        assertNull(row(FreeFormWindowPref.class));
        assertNull(row(MultiWindowNoPausePref.class));
    }

    @Test
    public void immersiveModeAndItsPreventionExcludeEachOther() throws Exception {
        click(ImmersiveModePref.class);
        views(RadioButton.class).get(1).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        click(ImmersiveModePref.class);
        // The second choice replaces the first: radio 1 set immersive mode, and radio 2 sets its
        // prevention and clears immersive mode.
        views(RadioButton.class).get(2).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);

        assertFalse(stored().immersiveMode);
        assertTrue(stored().preventImmersiveMode);
    }

    @Test
    public void theRotationOverlayIsKeptOnlyWithALock() throws Exception {
        ToggleSetting item = click(RotationLockFeature.class);
        View content = dialog().getWindow().getDecorView();
        // Radio 2 is the landscape lock. The overlay box holds only while a lock is chosen, so
        // picking radio 0 afterwards clears it.
        views(content, RadioButton.class).get(2).setChecked(true);
        views(content, CheckBox.class).get(0).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CloneSettings.RotationLock.LANDSCAPE, stored().rotationLock);
        assertTrue(stored().forceRotationLockUsingOverlay);
        assertEquals("Landscape", item.preference.getSummary().toString());

        click(RotationLockFeature.class);
        views(RadioButton.class).get(0).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(stored().forceRotationLockUsingOverlay);
    }

    @Test
    public void colourRowsStoreThePickedColourAndTheToolbarCanFollowTheStatusBar() throws Exception {
        click(StatusBarColorFeature.class);
        // The colour text is stored with full alpha: #FF0000 becomes 0xFFFF0000.
        views(EditText.class).get(0).setText("#FF0000");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(0xFFFF0000), stored().statusBarColor);

        ToggleSetting toolbar = click(ToolbarColorFeature.class);
        views(EditText.class).get(0).setText("#0000FF");
        // Ticking the box makes the toolbar follow the status bar colour. The neutral button then
        // clears both the colour and the flag, so the row is no longer set.
        views(CheckBox.class).get(0).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().toolbarColorUseStatusBarColor);
        assertTrue(toolbar.isSet());

        click(ToolbarColorFeature.class);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertNull(stored().toolbarColor);
        assertFalse(stored().toolbarColorUseStatusBarColor);
        assertFalse(toolbar.isSet());
    }

    @Test
    public void aFreeFormWindowDropsTheStatusBarColour() throws Exception {
        // A status bar colour set directly on the settings is dropped when the free-form window is
        // switched on, and its row disappears.
        fragment.mCloneSettings.statusBarColor = 0xFF00FF00;
        click(FreeFormWindowPref.class);

        assertTrue(stored().freeFormWindow);
        assertNull(stored().statusBarColor);
        assertNull(row(StatusBarColorFeature.class));
    }

    @Test
    public void screenTextReplacementsAreStoredOnOkAndRegularExpressionsNeedADonation() throws Exception {
        ToggleSetting item = click(ScreenTextReplacementFeature.class);
        View content = dialog().getWindow().getDecorView();
        views(content, EditText.class).get(0).setText("Hello");
        views(content, EditText.class).get(1).setText("Hi");
        CheckBox regExp = content.findViewById(R.id.regexp_check_box);
        // The regular expression box refuses the tick without a donation and shows the donate
        // text. OK still stores the plain replacement, with regExp false.
        regExp.setChecked(true);
        assertFalse(regExp.isChecked());
        assertEquals(View.VISIBLE, content.findViewById(R.id.donate_text_view).getVisibility());
        press(DialogInterface.BUTTON_POSITIVE);

        CloneSettings.ScreenTextReplacement stored = stored().screenTextReplacements.get(0);
        assertEquals("Hello", stored.replace);
        assertEquals("Hi", stored.with);
        assertFalse(stored.regExp);
        assertTrue(item.isActive());
    }
}
