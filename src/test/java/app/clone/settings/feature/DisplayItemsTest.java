package app.clone.settings.feature;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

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
import java.nio.charset.StandardCharsets;

import app.cloner.core.assets.AssetProvider;
import app.cloner.core.billing.FeatureManager;
import app.cloner.core.settings.base.ToggleSetting;
import app.upgrade.options.UnlockFullVersionOption;

/** The display, window, text and splash screen items, clicked on an app's clone settings screen. */
@RunWith(RobolectricTestRunner.class)
public class DisplayItemsTest {
    private static final String APP = "com.example.notes";
    private MainActivity activity;
    private MyDetailFragment fragment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = APP;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(activity.getPackageManager()).installPackage(info);
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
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

    /** Clicks the listed item of the class; null when its row is not shown. */
    private ToggleSetting click(Class<?> itemClass) {
        ListView list = fragment.getView().findViewById(R.id.detail_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (itemClass.isInstance(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return (ToggleSetting) list.getAdapter().getItem(i);
            }
        }
        return null;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View view, Class<V> type, int index) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(view, type, found);
        return (V) found.get(index);
    }

    private static void collect(View view, Class<?> type, java.util.List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    private CloneSettings stored() throws Exception {
        return new CloneSettingsRepository(activity).loadCloneSettings(APP);
    }

    /** Answers the file picker that the app started with the bytes as the chosen document. */
    private void pick(byte[] content) {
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
        find(dialog().getWindow().getDecorView(), SeekBar.class, 0).setProgress(128);
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(1.3f, stored().fontScale, 0f);
        assertEquals("130%", fontScale.preference.getSummary().toString());

        click(DensityFeature.class);
        find(dialog().getWindow().getDecorView(), SeekBar.class, 0).setProgress(150);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1f, fragment.mCloneSettings.densityDpiScale, 0f);
    }

    @Test
    public void palmRejectionStartsAtFivePercentAndTheBoundBarStoresTheWidth() throws Exception {
        click(PalmRejectionPref.class);
        View content = dialog().getWindow().getDecorView();
        SeekBar width = find(content, SeekBar.class, 0);
        assertEquals(5, width.getProgress());

        width.setProgress(12);
        TextView label = (TextView) ((ViewGroup) width.getParent()).getChildAt(0);
        assertTrue(label.getText().toString().endsWith("12%"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(12, stored().palmRejectionWidthPercentage);
    }

    @Test
    public void splashScreenDialogStoresItsValuesAndTakesAPickedImage() throws Exception {
        ToggleSetting item = click(SplashScreenFeature.class);
        View content = dialog().getWindow().getDecorView();
        find(content, CompoundButton.class, 0).setChecked(true);
        ((SeekBar) content.findViewById(R.id.margin_seek_bar)).setProgress(19);
        content.findViewById(R.id.pick_button).performClick();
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
        pick("GIF89a..NETSCAPE2.0..".getBytes(StandardCharsets.ISO_8859_1));

        assertEquals(activity.getString(R.string.donation_small_required_message), ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.getAssetProvider().hasAsset(AssetProvider.AssetNames.SPLASH_SCREEN));
    }

    @Test
    public void aPickedFontSwitchesTheDefaultFontOnAndOffDeletesIt() throws Exception {
        click(DefaultFontFeature.class);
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
        find(dialog().getWindow().getDecorView(), CompoundButton.class, 0).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);

        assertTrue(stored().floatingApp);
        assertFalse(stored().multiWindowNoPause);
        assertNull(click(FreeFormWindowPref.class));
        assertNull(click(MultiWindowNoPausePref.class));
    }

    @Test
    public void immersiveModeAndItsPreventionExcludeEachOther() throws Exception {
        click(ImmersiveModePref.class);
        find(dialog().getWindow().getDecorView(), RadioButton.class, 1).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        click(ImmersiveModePref.class);
        find(dialog().getWindow().getDecorView(), RadioButton.class, 2).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);

        assertFalse(stored().immersiveMode);
        assertTrue(stored().preventImmersiveMode);
    }

    @Test
    public void theRotationOverlayIsKeptOnlyWithALock() throws Exception {
        ToggleSetting item = click(RotationLockFeature.class);
        View content = dialog().getWindow().getDecorView();
        find(content, RadioButton.class, 2).setChecked(true);
        find(content, CheckBox.class, 0).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CloneSettings.RotationLock.LANDSCAPE, stored().rotationLock);
        assertTrue(stored().forceRotationLockUsingOverlay);
        assertEquals("Landscape", item.preference.getSummary().toString());

        click(RotationLockFeature.class);
        find(dialog().getWindow().getDecorView(), RadioButton.class, 0).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(stored().forceRotationLockUsingOverlay);
    }

    @Test
    public void colourRowsStoreThePickedColourAndTheToolbarCanFollowTheStatusBar() throws Exception {
        click(StatusBarColorFeature.class);
        find(dialog().getWindow().getDecorView(), EditText.class, 0).setText("#FF0000");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(0xFFFF0000), stored().statusBarColor);

        ToggleSetting toolbar = click(ToolbarColorFeature.class);
        find(dialog().getWindow().getDecorView(), EditText.class, 0).setText("#0000FF");
        find(dialog().getWindow().getDecorView(), CheckBox.class, 0).setChecked(true);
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
        fragment.mCloneSettings.statusBarColor = 0xFF00FF00;
        click(FreeFormWindowPref.class);

        assertTrue(stored().freeFormWindow);
        assertNull(stored().statusBarColor);
        assertNull(click(StatusBarColorFeature.class));
    }

    @Test
    public void screenTextReplacementsAreStoredOnOkAndRegularExpressionsNeedADonation() throws Exception {
        ToggleSetting item = click(ScreenTextReplacementFeature.class);
        View content = dialog().getWindow().getDecorView();
        find(content, EditText.class, 0).setText("Hello");
        find(content, EditText.class, 1).setText("Hi");
        CheckBox regExp = content.findViewById(R.id.regexp_check_box);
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
