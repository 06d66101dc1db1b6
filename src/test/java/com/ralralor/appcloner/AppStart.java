/*
 * installApps feeds installApp, which writes a one-entry zip holding a binary manifest and
 * registers matching package and application info, with a coloured icon, through Robolectric's
 * shadow package manager. start() then launches StartActivity and builds whichever activity it
 * started. After the app lists load, it can choose an app or, with -Dupgrade=true, open the
 * upgrade screen, and show() writes the picture and the texts. The other test classes reuse
 * installApp, chooseApp and idleUntilLoaded.
 */
package com.ralralor.appcloner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import pxb.android.axml.AxmlWriter;
import pxb.android.axml.NodeVisitor;

/**
 * Starts the app as a launcher does (StartActivity, which hands over to MainActivity) and leaves
 * what the screen shows in target/start: screen.png and screen.txt (its visible texts).
 * Before the start it installs the apps of {@link #APPS}, each with an APK file built here. With
 * -Dapp=&lt;package&gt; it then chooses that app in the list, so the screen shows its detail.
 * Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class AppStart {
    /** The apps a run installs: package, label and icon colour. */
    static final Object[][] APPS = {
            {"org.example.notes", "Notes", 0xFFFFC107},
            {"org.example.weather", "Weather", 0xFF2196F3},
            {"org.example.chess", "Chess", 0xFF4CAF50},
    };

    /** Installs the apps of APPS with Robolectric's package manager. */
    public static void installApps() throws Exception {
        for (Object[] app : APPS) {
            // Each row is read as package, label and colour in that order; a row of another shape
            // fails here with a ClassCastException.
            installApp((String) app[0], (String) app[1], (Integer) app[2]);
        }
    }

    /** Installs one app whose base APK is a real file with a binary AndroidManifest.xml. */
    static void installApp(String packageName, String label, int iconColor) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each package gets its own folder under the cache dir, so every app can have a file named
        // base.apk.
        File apk = new File(context.getCacheDir(), "apps/" + packageName + "/base.apk");
        apk.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The APK holds only AndroidManifest.xml, with no code or resources; tests that need
            // resources copy a real APK over this file.
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(manifest(packageName, label));
            zip.closeEntry();
        }
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionName = "1.0";
        // The version code 1 and name "1.0" match what manifest() writes into the APK.
        packageInfo.setLongVersionCode(1);
        packageInfo.lastUpdateTime = System.currentTimeMillis();
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = packageName;
        ai.nonLocalizedLabel = label;
        // Both source paths point at the written zip; the tests read publicSourceDir to find the
        // file, or to overwrite it.
        ai.sourceDir = ai.publicSourceDir = apk.getAbsolutePath();
        packageInfo.applicationInfo = ai;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(iconColor));
    }

    /**
     * The manifest is built as a visitor tree, manifest > uses-sdk and application > activity.
     * Each node's end() must come before its parent's, and writer.end() must come before
     * toByteArray().
     */
    private static byte[] manifest(String packageName, String label) throws Exception {
        String androidNs = "http://schemas.android.com/apk/res/android";
        AxmlWriter writer = new AxmlWriter();
        writer.ns("android", androidNs, -1);
        NodeVisitor manifest = writer.child(null, "manifest");
        // The package attribute has no namespace and no resource id (-1), while android:
        // attributes carry their android.R.attr id so that lookups by id resolve.
        manifest.attr(null, "package", -1, NodeVisitor.TYPE_STRING, packageName);
        // Integer attributes use TYPE_FIRST_INT; the others are strings.
        manifest.attr(androidNs, "versionCode", android.R.attr.versionCode, NodeVisitor.TYPE_FIRST_INT, 1);
        manifest.attr(androidNs, "versionName", android.R.attr.versionName, NodeVisitor.TYPE_STRING, "1.0");
        NodeVisitor usesSdk = manifest.child(null, "uses-sdk");
        usesSdk.attr(androidNs, "minSdkVersion", android.R.attr.minSdkVersion, NodeVisitor.TYPE_FIRST_INT, 21);
        usesSdk.end();
        NodeVisitor application = manifest.child(null, "application");
        application.attr(androidNs, "label", android.R.attr.label, NodeVisitor.TYPE_STRING, label);
        NodeVisitor activity = application.child(null, "activity");
        // The activity name is the package plus ".MainActivity", fully qualified.
        activity.attr(androidNs, "name", android.R.attr.name, NodeVisitor.TYPE_STRING, packageName + ".MainActivity");
        activity.end();
        application.end();
        manifest.end();
        writer.end();
        return writer.toByteArray();
    }

    /** Chooses the app of the given package in the main screen's list. */
    public static void chooseApp(MainActivity main, String packageName) {
        ListView list = main.getAppsPage().fragment.master.mListView;
        // Every row is checked, so a package missing from the list clicks nothing and the method
        // returns quietly.
        for (int i = 0; i < list.getCount(); i++) {
            if (((app.cloner.core.AppInfoHolder) list.getItemAtPosition(i)).packageName.equals(packageName)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        // idle() runs the work the click posted, such as the switch to the detail, before the
        // caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the UI thread until the lists have loaded in the background. */
    public static void idleUntilLoaded() {
        // Twenty rounds of idle followed by a 50 ms pause give background loading about one second
        // of real time to post its results. The final idle runs whatever was posted during the
        // last pause.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(50_000_000L);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        installApps();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // The main looper's clock is moved forward 700 ms, so whatever StartActivity schedules
        // within that time runs before the started intent is read back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Intent next = shadowOf(start).getNextStartedActivity();
        // The activity class is taken from the started intent rather than written here, though the
        // calls below cast it to MainActivity.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        idleUntilLoaded();
        String app = System.getProperty("app");
        if (app != null) {
            chooseApp((MainActivity) main, app);
        }
        // Boolean.getBoolean is true only when the system property "upgrade" equals "true",
        // ignoring case.
        if (Boolean.getBoolean("upgrade")) {
            ((MainActivity) main).showUpgrade();
            shadowOf(Looper.getMainLooper()).idle();
        }
        show(main);
    }

    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/start");
        dir.mkdirs();
        // Both sides are at least 1 because createBitmap throws on a zero width or height, as for
        // a decor view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            out.println(activity.getClass().getName() + ": " + activity.getTitle());
            texts(root, out);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " written to " + dir.getAbsolutePath());
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped together with all its children, and
     * only non-empty texts are written.
     */
    private static void texts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
