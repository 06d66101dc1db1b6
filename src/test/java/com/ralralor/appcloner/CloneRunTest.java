/*
 * Runs whole clone flows as the user starts them and checks their results. setUp installs two more
 * packages beside the ones start() brings. cloneApp opens an app, lets the test change its
 * CloneSettings, presses clone, keeps the warning text, confirms, and polls until a success or
 * failure dialog is the latest dialog. The tests then inspect the clone APK, expected in the files
 * dir as <package>.clone<N>.apk, along with dialog texts and the intent that hands the APK to the
 * installer.
 */
package com.ralralor.appcloner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.TextView;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.DetailScreen;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;
import java.util.zip.ZipFile;

import app.cloner.core.assets.AssetProvider;
import app.cloner.core.billing.FeatureManager;
import app.upgrade.options.UnlockFullVersionOption;

/** The clone run as the user starts it: the clone button of the chosen app's settings screen. */
@RunWith(RobolectricTestRunner.class)
public class CloneRunTest extends DetailScreen {
    /** The clone warning's message of the last cloneApp. */
    private String warning;

    @Before
    public void setUp() throws Exception {
        // These packages are installed before start(), so they are already installed when the
        // screen starts.
        AppStart.installApp("com.whatsapp", "WhatsApp", 0xFF25D366);
        AppStart.installApp("org.example.paint", "Paint", 0xFFE91E63);
        start();
    }

    @Test
    public void cloneShowsResultKeepsApkAndHandsItToTheInstaller() throws Exception {
        AlertDialog result = cloneApp("org.example.notes", settings -> {
            // Three zero bytes are written as the START_SOUND asset of the app, so the clone is
            // expected to carry a three-byte start_sound entry.
            try (OutputStream out = fragment.getAssetProvider().getOutputStream(AssetProvider.AssetNames.START_SOUND)) {
                out.write(new byte[3]);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });

        assertTrue(warning.startsWith("Notes will be cloned as Notes."));
        assertEquals(activity.getString(R.string.xxx_has_been_cloned_successfully, "Notes"),
                ((TextView) result.findViewById(R.id.message)).getText().toString());
        // No clone number is set, so the first clone is expected: clone1.apk.
        File apk = new File(activity.getFilesDir(), "org.example.notes.clone1.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals(3, zip.getEntry("assets/clone_assets/start_sound").getSize());
        }

        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        // Other activities may be started first, so the intents are read until one with
        // ACTION_INSTALL_PACKAGE is found; null means none was started.
        while (install != null && !Intent.ACTION_INSTALL_PACKAGE.equals(install.getAction())) {
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(install);
        // The installer gets a content URI made of the ApkProvider authority followed by the APK's
        // absolute path, and the provider reports the APK MIME type for it.
        assertEquals("content://" + activity.getPackageName() + ".provider.ApkProvider" + apk.getAbsolutePath(), install.getDataString());
        assertEquals("application/vnd.android.package-archive", activity.getContentResolver().getType(install.getData()));
    }

    @Test
    public void cloneNumberAboveOneIsRefusedUnpaid() throws Exception {
        // Clone number 2 without a purchase fails with the max-2-clones message, and no clone2
        // file is written.
        AlertDialog failed = cloneApp("org.example.notes", settings -> settings.cloneNumber = 2);

        assertEquals(activity.getString(R.string.buy_full_version_to_remove_the_limitation_of_max_2_clones), shadowOf(failed).getMessage().toString());
        assertFalse(new File(activity.getFilesDir(), "org.example.notes.clone2.apk").exists());
    }

    @Test
    public void batchCloningMakesOneApkPerNumberOncePurchased() throws Exception {
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1700000000000L);
        cloneApp("org.example.chess", settings -> {
            // Batch cloning from 2 to 3 includes both ends, so exactly two APKs are expected:
            // clone2 and clone3.
            settings.enableBatchCloning = true;
            settings.fromCloneNumber = 2;
            settings.toCloneNumber = 3;
        });

        assertTrue(new File(activity.getFilesDir(), "org.example.chess.clone2.apk").isFile());
        assertTrue(new File(activity.getFilesDir(), "org.example.chess.clone3.apk").isFile());
    }

    @Test
    public void corruptApkEndsInTheInvalidZipMessage() throws Exception {
        String apk = activity.getPackageManager().getApplicationInfo("org.example.weather", 0).publicSourceDir;
        // The installed APK file is replaced by bytes that are not a zip, so reading it must fail.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("not a zip".getBytes());
        }

        AlertDialog failed = cloneApp("org.example.weather", settings -> { });

        // Only the start of the message is compared, which leaves room for details after the
        // invalid_zip_error text.
        assertTrue(shadowOf(failed).getMessage().toString().startsWith(activity.getString(R.string.invalid_zip_error)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cloneLauncherIconIsFlipped() throws Exception {
        String apk = activity.getPackageManager().getApplicationInfo("org.example.paint", 0).publicSourceDir;
        // The stub APK is replaced by the /paint.apk test resource, which has launcher icons;
        // NATIVE graphics mode makes the decoded bitmap return real pixels.
        try (InputStream in = getClass().getResourceAsStream("/paint.apk")) {
            FileUtils.copyInputStreamToFile(in, new File(apk));
        }

        cloneApp("org.example.paint", settings -> settings.flipIcon = true);

        try (ZipFile zip = new ZipFile(new File(activity.getFilesDir(), "org.example.paint.clone1.apk"))) {
            Bitmap icon = BitmapFactory.decodeStream(zip.getInputStream(zip.getEntry("res/mipmap-mdpi-v4/ic_launcher.png")));
            // With flipIcon set, the clone's icon is expected to be blue at (2, 24) and red at
            // (45, 24).
            assertEquals(Color.BLUE, icon.getPixel(2, 24));
            assertEquals(Color.RED, icon.getPixel(45, 24));
        }
    }

    @Test
    public void blockedPackageIsRefused() {
        // No settings are changed here: the clone is refused at once with a clone_not_allowed
        // dialog and no warning step.
        open("com.whatsapp");
        activity.findViewById(R.id.detail_clone).performClick();
        idle();

        AlertDialog dialog = dialog();
        assertEquals(activity.getString(R.string.clone_not_allowed), shadowOf(dialog).getTitle().toString());
    }

    /** Chooses the app, changes its settings, presses clone and OK, and waits for the last dialog. */
    private AlertDialog cloneApp(String packageName, Consumer<CloneSettings> setup) throws Exception {
        open(packageName);
        setup.accept(fragment.mCloneSettings);
        activity.findViewById(R.id.detail_clone).performClick();
        idle();
        // The warning dialog must be open at this point; its message is kept for the checks after
        // the run.
        warning = shadowOf(dialog()).getMessage().toString();
        press(AlertDialog.BUTTON_POSITIVE);
        // Up to 200 rounds of idle plus a 50 ms sleep give the background run about ten seconds of
        // real time before the AssertionError. Only a dialog titled clone_successful,
        // clones_successful or clone_failed ends the wait, and every other dialog is passed over.
        for (int i = 0; i < 200; i++) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog that is not an AlertDialog counts as having no title, so it never ends the
            // wait.
            CharSequence title = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() : null;
            if (title != null && (title.toString().equals(activity.getString(R.string.clone_successful))
                    || title.toString().equals(activity.getString(R.string.clones_successful))
                    || title.toString().equals(activity.getString(R.string.clone_failed)))) {
                return (AlertDialog) dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("The clone run did not end");
    }
}
