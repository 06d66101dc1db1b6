/*
 * Builds a tiny base APK with a binary manifest and a split APK holding a native library, runs
 * PackageNameReplacer over both, and reads the output back. manifest() writes the input manifest
 * with AxmlWriter. The output manifest is parsed with AxmlReader into an Axml tree, which attr and
 * child search. The checks cover the renamed package, qualified names and authorities, entries
 * added for the chosen settings, zip entries kept or dropped, the settings asset and the
 * signature.
 */
package com.ralralor.appcloner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.apksig.ApkVerifier;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import pxb.android.axml.Axml;
import pxb.android.axml.AxmlReader;
import pxb.android.axml.AxmlWriter;
import pxb.android.axml.NodeVisitor;

/** The clone APK: rewritten manifest, merged split, settings asset and a signature that verifies. */
@RunWith(RobolectricTestRunner.class)
public class PackageNameReplacerTest {
    /**
     * Namespace that manifest() passes for every android: attribute it writes.
     */
    private static final String ANDROID = PackageNameReplacer.ANDROID_NS;

    @Test
    public void cloneOfBaseAndSplitIsRenamedDeclaresEnabledItemsAndVerifies() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The one-byte META-INF entry puts a signature file into the input, which the ORIGINAL.RSA
        // check further down expects to be gone.
        File base = zip(new File(dir, "base.apk"), "AndroidManifest.xml", manifest(), "META-INF/ORIGINAL.RSA", new byte[1]);
        // The split's manifest is a single byte, so every manifest check below can only pass on
        // the base's manifest, while its library entry must still reach the output.
        File split = zip(new File(dir, "split.apk"), "AndroidManifest.xml", new byte[1], "lib/x86/libnotes.so", new byte[4]);
        CloneSettings settings = new CloneSettings();
        settings.name = "Work Notes";
        settings.muteMic = true;
        settings.disableCameras = true;
        File out = new File(dir, "out.apk");

        // process writes the merged, re-signed clone to out and returns the new package name,
        // which the manifest checks compare against.
        String packageName = new PackageNameReplacer(RuntimeEnvironment.getApplication(), settings, null)
                .process(base, Collections.singletonList(split), out);

        // Base name org.example.notes gains the suffix .clone1.
        assertEquals("org.example.notes.clone1", packageName);
        try (ZipFile zip = new ZipFile(out)) {
            Axml axml = new Axml();
            new AxmlReader(IOUtils.toByteArray(zip.getInputStream(zip.getEntry("AndroidManifest.xml")))).accept(axml);
            Axml.Node manifest = axml.firsts.get(0);
            assertEquals(packageName, attr(manifest, "package"));
            Axml.Node application = child(manifest, "application", null);
            assertEquals("Work Notes", attr(application, "label"));
            // The relative ".MainActivity" must come out qualified with the original package,
            // org.example.notes, not the clone's.
            assertNotNull(child(application, "activity", "org.example.notes.MainActivity"));
            // The bare class name Files is qualified the same way, while the authority
            // org.example.notes.files has its original prefix replaced by the clone's.
            assertEquals("org.example.notes.clone1.files", attr(child(application, "provider", "org.example.notes.Files"), "authorities"));
            // The declared permission org.example.notes.C2D is renamed into the clone's package as
            // well.
            assertNotNull(child(manifest, "permission", "org.example.notes.clone1.C2D"));
            // Expected because muteMic is true above.
            assertNotNull(child(manifest, "uses-permission", "android.permission.MODIFY_AUDIO_SETTINGS"));
            // Expected because disableCameras is true above, together with its ENABLE_CAMERAS
            // action.
            Axml.Node receiver = child(application, "receiver", "com.ralralor.appcloner.classes.DisableCameras$EnableCamerasReceiver");
            assertNotNull(child(child(receiver, "intent-filter", null), "action", "com.ralralor.appcloner.action.ENABLE_CAMERAS"));
            assertEquals("org.example.notes", attr(child(application, "meta-data", "com.ralralor.appcloner.originalPackageName"), "value"));
            // The expected 7 is boxed to Integer, so the value must be stored as an integer, not
            // as the string "7" or a Long.
            assertEquals(7, attr(child(application, "meta-data", "com.ralralor.appcloner.versionCode"), "value"));

            assertNotNull(zip.getEntry("lib/x86/libnotes.so"));
            // The input's signature entry must not be carried into the output.
            assertNull(zip.getEntry("META-INF/ORIGINAL.RSA"));
            String json = new String(IOUtils.toByteArray(zip.getInputStream(zip.getEntry("assets/clone_settings.json"))), "UTF-8");
            assertEquals("Work Notes", CloneSettings.fromJson(json).name);
        }
        // Runs after the zip is closed; verify() checks the signature over the whole output file.
        assertTrue(new ApkVerifier.Builder(out).build().verify().isVerified());
    }

    private static byte[] manifest() throws Exception {
        AxmlWriter writer = new AxmlWriter();
        writer.ns("android", ANDROID, -1);
        NodeVisitor manifest = writer.child(null, "manifest");
        manifest.attr(null, "package", -1, NodeVisitor.TYPE_STRING, "org.example.notes");
        manifest.attr(ANDROID, "versionCode", android.R.attr.versionCode, NodeVisitor.TYPE_FIRST_INT, 7);
        manifest.child(null, "permission").attr(ANDROID, "name", android.R.attr.name, NodeVisitor.TYPE_STRING, "org.example.notes.C2D");
        NodeVisitor application = manifest.child(null, "application");
        application.attr(ANDROID, "label", android.R.attr.label, NodeVisitor.TYPE_STRING, "Notes");
        application.child(null, "activity").attr(ANDROID, "name", android.R.attr.name, NodeVisitor.TYPE_STRING, ".MainActivity");
        NodeVisitor provider = application.child(null, "provider");
        provider.attr(ANDROID, "name", android.R.attr.name, NodeVisitor.TYPE_STRING, "Files");
        provider.attr(ANDROID, "authorities", android.R.attr.authorities, NodeVisitor.TYPE_STRING, "org.example.notes.files");
        writer.end();
        return writer.toByteArray();
    }

    /**
     * Writes exactly two entries in the given order; closing the stream in try writes the zip's
     * central directory before the file is returned.
     */
    private static File zip(File file, String name1, byte[] data1, String name2, byte[] data2) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(name1));
            zip.write(data1);
            zip.putNextEntry(new ZipEntry(name2));
            zip.write(data2);
        }
        return file;
    }

    /**
     * Matches on the local name only, whatever the namespace, and returns the first match's raw
     * value, or null.
     */
    private static Object attr(Axml.Node node, String name) {
        for (Axml.Node.Attr attr : node.attrs) {
            if (attr.name.equals(name)) {
                return attr.value;
            }
        }
        return null;
    }

    /**
     * First child of the element type whose name attribute equals name; a null name takes the
     * first of that type, and null is returned when nothing matches.
     */
    private static Axml.Node child(Axml.Node node, String type, String name) {
        for (Axml.Node child : node.children) {
            if (child.name.equals(type) && (name == null || name.equals(attr(child, "name")))) {
                return child;
            }
        }
        return null;
    }
}
