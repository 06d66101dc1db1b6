/*
 * setUp grants the storage permissions and opens the app without recording any purchase. Tests
 * record the full version or a donation mid-way where a row needs it, checking what stays locked
 * before that. pick answers the most recent file picker with a file URI, and file writes the bytes
 * for it into the cache directory. Each test clicks a row, edits its dialog and presses a button,
 * then reads stored() or fragment.mCloneSettings.
 */
package app.cloner.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.appcloner.sni.R;
import com.google.android.material.textfield.TextInputLayout;
import com.ralralor.appcloner.fragment.DetailScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

import app.cloner.core.assets.AssetProvider;
import app.cloner.core.billing.FeatureManager;
import app.cloner.core.keystore.KeyStoreHelper;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.settings.dialogs2.CustomCertificatePref;
import app.cloner.settings.dialogs2.CustomPermissionsPref;
import app.cloner.settings.dialogs2.LaunchFromBrowserSchemeOption;
import app.cloner.settings.dialogs2.MakeDebuggableOption;
import app.cloner.settings.dialogs2.MinSdkVersionOption;
import app.cloner.settings.dialogs2.OverrideSharedPreferencesOption;
import app.cloner.settings.dialogs2.ProcessNameOption;
import app.cloner.settings.options.AccessibleDataDirectory;
import app.cloner.settings.options.BundleAppData;
import app.cloner.settings.options.BundleFilesDirectories;
import app.cloner.settings.options.ClearCache;
import app.cloner.settings.options.DeleteFilesDirectories;
import app.cloner.settings.options.FileAccessMonitor;
import app.cloner.settings.options.RedirectExternalStorage;
import app.upgrade.options.DonateLargeOption;
import app.upgrade.options.DonateSmallOption;
import app.upgrade.options.UnlockFullVersionOption;

/** The storage, data, manifest and advanced items, clicked on an app's clone settings screen. */
@RunWith(RobolectricTestRunner.class)
public class StorageAdvancedItemsTest extends DetailScreen {
    @Before
    public void setUp() throws Exception {
        start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(APP);
    }

    /** Answers the file picker that the app started last with the file. */
    private void pick(File file) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private File file(String name, byte[] content) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    @Test
    public void pathListsAreStoredOnOkAndKeptOnCancel() throws Exception {
        ToggleSetting bundle = click(BundleFilesDirectories.class);
        // Lines are trimmed and blank ones dropped, so the three lines give two paths, and the row
        // state becomes TRUE.
        views(EditText.class).get(0).setText("/sdcard/a\n\n  /sdcard/b ");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("/sdcard/a", "/sdcard/b"), stored().bundleFilesDirectories);
        assertEquals(Boolean.TRUE, bundle.getState());

        // DeleteFilesDirectories is clicked after the full version is recorded here; Cancel leaves
        // its list empty, not null.
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        click(DeleteFilesDirectories.class);
        views(EditText.class).get(0).setText("/sdcard/c");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(stored().deleteFilesDirectoriesOnExit.isEmpty());
    }

    @Test
    public void checkBoxDialogsStoreOnOkAndCancelLeaves() throws Exception {
        ToggleSetting clearCache = click(ClearCache.class);
        // Only box 1 is ticked, so clearCacheWhenNotUsed is set while clearCacheOnExit stays off.
        views(CheckBox.class).get(1).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored().clearCacheWhenNotUsed);
        assertFalse(stored().clearCacheOnExit);
        assertEquals(Boolean.TRUE, clearCache.getState());

        click(RedirectExternalStorage.class);
        views(CheckBox.class).get(0).setChecked(true);
        // Cancel leaves redirectExternalStorage off even though its box was ticked.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(fragment.mCloneSettings.redirectExternalStorage);
    }

    @Test
    public void importedAppDataIsBundledAndSwitchingOffDeletesIt() throws Exception {
        click(BundleAppData.class);
        // OK on the bundle dialog starts the picker. The picked file becomes the bundled data
        // asset, and the next click deletes it and switches the setting off.
        press(DialogInterface.BUTTON_POSITIVE);
        pick(file("data.tar", new byte[] {1, 2, 3}));
        AssetProvider assets = fragment.getAssetProvider();
        assertTrue(assets.hasAsset(AssetProvider.AssetNames.BUNDLE_APP_DATA));
        assertTrue(stored().bundleAppData);

        click(BundleAppData.class);
        assertFalse(assets.hasAsset(AssetProvider.AssetNames.BUNDLE_APP_DATA));
        assertFalse(stored().bundleAppData);
    }

    @Test
    public void aChosenKeyStoreBecomesTheClonesCertificate() throws Exception {
        char[] password = "secret".toCharArray();
        // A PKCS12 store holding one secret key entry under the alias clone, protected by the same
        // password, is written to bytes and picked as the certificate file.
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, password);
        keyStore.setEntry("clone", new KeyStore.SecretKeyEntry(new SecretKeySpec(new byte[16], "AES")),
                new KeyStore.PasswordProtection(password));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        keyStore.store(bytes, password);

        ToggleSetting item = click(CustomCertificatePref.class);
        dialog().findViewById(R.id.custom_certificate_choose).performClick();
        pick(file("own.p12", bytes.toByteArray()));
        ((EditText) dialog().findViewById(R.id.custom_certificate_password)).setText("secret");
        // The password is typed after the file is picked. On OK the row is expected to turn on and
        // the stored settings to load a store with alias clone.
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Boolean.TRUE, item.getState());
        assertEquals("clone", KeyStoreHelper.loadKeyStoreInfo(activity, stored()).alias);
    }

    @Test
    public void textDialogsStoreWhatIsTyped() throws Exception {
        click(CustomPermissionsPref.class);
        // Comma-separated permissions are trimmed and empty ones dropped: 'a, ,b,' gives [a, b].
        views(EditText.class).get(0).setText("a, ,b,");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("a", "b"), stored().customPermissions);

        click(LaunchFromBrowserSchemeOption.class);
        // The scheme is trimmed to notes.
        views(EditText.class).get(0).setText("  notes ");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("notes", stored().launchFromBrowserScheme);

        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        click(OverrideSharedPreferencesOption.class);
        // Only key=value lines are kept; the line without an equals sign is dropped, leaving
        // {night=true}.
        views(EditText.class).get(0).setText("night=true\nno value line");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("{night=true}", stored().overrideSharedPreferences.toString());
    }

    @Test
    public void minSdkVersionShowsTheApksValueAndTextThatIsNoNumberClearsIt() throws Exception {
        ToggleSetting item = click(MinSdkVersionOption.class);
        // The hint shows the APK's own minimum, expected to be 21 here. Typed 23 becomes the
        // summary; text that is not a number stores 0 and removes the summary.
        assertEquals("21", views(EditText.class).get(0).getHint().toString());
        views(EditText.class).get(0).setText("23");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("23", item.preference.getSummary().toString());

        click(MinSdkVersionOption.class);
        views(EditText.class).get(0).setText("abc");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, stored().minSdkVersion);
        assertNull(item.preference.getSummary());
    }

    @Test
    public void processNameNeedsTheLargeDonationAndShowsWhatIsWrongWithAName() throws Exception {
        click(ProcessNameOption.class);
        // Without the large donation, the click only shows the warning toast.
        assertEquals(activity.getString(R.string.unlock_large_or_donate_warning), ShadowToast.getTextOfLatestToast());

        FeatureManager.getInstance(activity).recordPurchase(DonateLargeOption.class, 1L);
        click(ProcessNameOption.class);
        EditText name = views(EditText.class).get(0);
        TextInputLayout layout = views(TextInputLayout.class).get(0);
        // The error updates as the text changes: App.x gets the lowercase prefix message, com the
        // invalid text message, and com.notes no error, after which OK stores it.
        name.setText("App.x");
        assertEquals(activity.getString(R.string.process_name_lowercase_prefix), layout.getError().toString());
        name.setText("com");
        assertEquals(activity.getString(R.string.invalid_text), layout.getError().toString());
        name.setText("com.notes");
        assertNull(layout.getError());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.notes", stored().processName);
    }

    @Test
    public void donationAndFullVersionGatesStayInForce() throws Exception {
        click(MakeDebuggableOption.class);
        // Ticking the first box is refused with the unlock toast, yet the click itself has
        // switched makeDebuggable on; waitForDebugger stays off.
        views(CheckBox.class).get(0).setChecked(true);
        assertFalse(views(CheckBox.class).get(0).isChecked());
        assertEquals(activity.getString(R.string.unlock_warning), ShadowToast.getTextOfLatestToast());
        assertTrue(stored().makeDebuggable);
        assertFalse(fragment.mCloneSettings.waitForDebugger);

        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        click(AccessibleDataDirectory.class);
        click(FileAccessMonitor.class);
        // With only the full version, both rows stay off; after the small donation, a click
        // switches the data directory on.
        assertFalse(fragment.mCloneSettings.accessibleDataDirectory);
        assertFalse(fragment.mCloneSettings.fileAccessMonitor);

        FeatureManager.getInstance(activity).recordPurchase(DonateSmallOption.class, 1L);
        click(AccessibleDataDirectory.class);
        assertTrue(stored().accessibleDataDirectory);
    }
}
