/*
 * Turns an app's base APK and its split APKs into one signed APK under a new package name.
 * process() parses the base manifest into an Axml tree, records the original and new package
 * names, and lets processManifest() rewrite the tree; processManifest() also collects the launcher
 * icon resource ids that createIcons() later resolves through resources.arsc. A new zip is then
 * written with the replaced entries first and the remaining base and split entries after them,
 * each name only once. apksig signs that unsigned temporary zip into the output file, and the
 * temporary file is deleted afterwards whether or not the build succeeded.
 */
package com.ralralor.appcloner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;
import com.ralralor.appcloner.keystore.KeyStoreInfo;

import com.android.apksig.ApkSigner;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V1TBSCertificateGenerator;
import org.json.JSONException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import app.base.core.certificate.CertificateStore;
import app.cloner.core.CloneCallbacks;
import app.cloner.core.CloneUtils;
import app.cloner.core.OutOfSpaceException;
import app.cloner.core.assets.AssetProvider;
import app.cloner.core.encoding.IconEffects;
import app.cloner.core.settings.base.ActivityTarget;
import app.cloner.core.settings.base.ReceiverActions;
import app.cloner.core.settings.base.ToggleSetting;
import app.common.Logger;
import pxb.android.arsc.ArscParser;
import pxb.android.arsc.Config;
import pxb.android.arsc.Pkg;
import pxb.android.arsc.ResEntry;
import pxb.android.arsc.Type;
import pxb.android.arsc.Value;
import pxb.android.axml.Axml;
import pxb.android.axml.AxmlReader;
import pxb.android.axml.AxmlWriter;
import pxb.android.axml.NodeVisitor;

/**
 * Builds a clone APK: the base APK with its split APKs merged in, AndroidManifest.xml rewritten
 * for the new package (component names made absolute, the clone's name as label, meta-data, the
 * permissions and components of the enabled setting items), the clone settings as an asset, the
 * launcher icon changed as the icon settings say, and the result signed with apksig (with the
 * custom certificate when one is set, else with a key the app makes once and keeps in its files).
 */
public class PackageNameReplacer {
    private static final String TAG = "PackageNameReplacer";
    /**
     * Namespace URI given back to the "android" prefix after parsing, and passed with every
     * attribute this class writes into the manifest.
     */
    public static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /** Where the clone finds its settings (JSON). */
    public static final String SETTINGS_ASSET = "assets/clone_settings.json";
    /** Where the clone finds the files chosen for it (sound, font, images, app data). */
    public static final String ASSETS_DIR = "assets/clone_assets/";
    /**
     * Meta-data name under which the clone's version code is stored: the version from the
     * settings, or else the manifest's own versionCode.
     */
    public static final String META_VERSION_CODE = "com.ralralor.appcloner.versionCode";
    /**
     * File name, inside the app's files directory, of the PKCS12 key store holding the generated
     * signing key.
     */
    static final String KEY_FILE = "clone_signing.p12";
    private static final char[] KEY_PASSWORD = "clone_signing".toCharArray();
    /**
     * Framework attribute resource ids, written next to each attribute name so the binary manifest
     * carries the id the platform looks up.
     */
    private static final int ATTR_LABEL = android.R.attr.label;
    private static final int ATTR_NAME = android.R.attr.name;
    private static final int ATTR_EXPORTED = android.R.attr.exported;
    private static final int ATTR_VALUE = android.R.attr.value;
    /**
     * Element names under <application> whose class names, permissions and authorities are
     * rewritten.
     */
    private static final List<String> COMPONENTS = Arrays.asList("activity", "activity-alias", "service", "receiver", "provider");
    /**
     * Elements directly under <manifest> whose android:name is moved to the new package when it
     * lies under the original one.
     */
    private static final List<String> PERMISSIONS = Arrays.asList("permission", "permission-group", "permission-tree", "uses-permission");

    public final Context context;
    public final CloneSettings settings;
    /**
     * May be null; without callbacks no assets are added, no replacement icon is used and copying
     * is never checked for an abort.
     */
    public final CloneCallbacks callbacks;
    /** The package of the APK that is cloned (known once process() has read its manifest). */
    public String originalPackageName;
    /**
     * Set in process() before processManifest() runs, which relies on it together with
     * originalPackageName.
     */
    private String newPackageName;
    /**
     * Filled by processManifest() with the application's icon and roundIcon reference ids and read
     * by getIconPaths(); nothing here clears it.
     */
    private final List<Integer> iconIds = new ArrayList<>();

    public PackageNameReplacer(Context context, CloneSettings settings, CloneCallbacks callbacks) {
        this.context = context;
        this.settings = settings;
        this.callbacks = callbacks;
    }

    /** Writes the signed clone of baseApk (and its splits) to outApk; returns its package name. */
    public String process(File baseApk, List<File> splitApks, File outApk) throws IOException {
        // Adds up the sizes of all input APKs; e.g. a 40 MB base and a 10 MB split give 50 MB.
        long needed = baseApk.length();
        for (File split : splitApks) {
            needed += split.length();
        }
        // The unsigned zip is written next to the output, so the space check below covers both
        // files.
        File unsigned = new File(outApk.getPath() + ".unsigned");
        // Requires twice the input size free, for the unsigned zip plus the signed copy; with 50
        // MB of input, 100 MB must be usable.
        if (outApk.getAbsoluteFile().getParentFile().getUsableSpace() < 2 * needed) {
            throw new OutOfSpaceException(context.getString(R.string.insufficient_storage));
        }
        try (ZipFile base = new ZipFile(baseApk)) {
            ZipEntry manifestEntry = base.getEntry("AndroidManifest.xml");
            if (manifestEntry == null) {
                throw new ZipException("No AndroidManifest.xml in " + baseApk.getName());
            }
            Axml axml = new Axml();
            try (InputStream in = base.getInputStream(manifestEntry)) {
                new AxmlReader(IOUtils.toByteArray(in)).accept(axml);
            }
            // the reader leaves the namespace URIs out: the android one is put back, the others
            // (only used as prefixes) are left out, their attributes keep their URIs
            for (Axml.Ns ns : new ArrayList<>(axml.nses)) {
                if (ns.uri == null && "android".equals(ns.prefix)) {
                    ns.uri = ANDROID_NS;
                } else if (ns.uri == null) {
                    axml.nses.remove(ns);
                }
            }
            Axml.Node manifest = getManifestNode(axml);
            // The package attribute is required here; findAttr returns null without it and the
            // read of value fails.
            originalPackageName = (String) findAttr(manifest, "package").value;
            // Must follow the line above, since the new name is derived from the original one.
            newPackageName = getNewPackageName();
            try {
                processManifest(axml);
            } catch (IOException | RuntimeException | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new IOException(t);
            }
            // Serialises the tree only after all changes, including those of subclasses, are done.
            AxmlWriter writer = new AxmlWriter();
            axml.accept(writer);
            try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(unsigned)))) {
                // Every name written is recorded, so copyEntries() skips an entry of that name
                // later and the first entry written under a name wins.
                Set<String> written = new HashSet<>();
                // The rewritten manifest goes first and so replaces the base's manifest and every
                // split's manifest.
                putEntry(out, written, "AndroidManifest.xml", writer.toByteArray());
                putEntry(out, written, SETTINGS_ASSET, settings.toJson().toString().getBytes(StandardCharsets.UTF_8));
                for (AssetProvider.AssetNames asset : AssetProvider.AssetNames.values()) {
                    if (callbacks != null && callbacks.getAssetProvider().hasAsset(asset)) {
                        putEntry(out, written, ASSETS_DIR + asset.getFileName(), FileUtils.readFileToByteArray(callbacks.getAssetProvider().getFile(asset)));
                    }
                }
                // Icons must be written before copyEntries(), so the changed images take the place
                // of the original files of the same path.
                for (Map.Entry<String, byte[]> icon : createIcons(base).entrySet()) {
                    putEntry(out, written, icon.getKey(), icon.getValue());
                }
                // Base entries come before those of the splits, so on a shared name the base's
                // entry is kept.
                copyEntries(base, out, written);
                for (File split : splitApks) {
                    try (ZipFile zip = new ZipFile(split)) {
                        copyEntries(zip, out, written);
                    }
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            sign(unsigned, outApk);
        } finally {
            // Runs on success and failure alike; on success the signed copy is already in outApk.
            unsigned.delete();
        }
        return newPackageName;
    }

    /** Rewrites the manifest for the new package; subclasses add their own entries after this. */
    public void processManifest(@NonNull Axml axml) throws Throwable {
        Axml.Node manifest = getManifestNode(axml);
        // Only the package attribute changes; component class names keep pointing at the original
        // package's classes.
        findAttr(manifest, "package").value = newPackageName;
        // the splits are merged into this APK
        removeAttrs(manifest, "isSplitRequired", "requiredSplitTypes", "splitTypes");
        Axml.Node application = getApplicationNode(axml);
        removeAttrs(application, "isSplitRequired");
        // Apps with the MUST_KEEP_APP_LABEL issue keep their labels even when a clone name is set.
        Set<AppIssues.Issue> issues = AppIssues.getInstance(context).getIssues(originalPackageName, 0);
        boolean newLabel = !TextUtils.isEmpty(settings.name) && (issues == null || !issues.contains(AppIssues.Issue.MUST_KEEP_APP_LABEL));
        // Must run before the package is used to resolve names, since relative names would
        // otherwise be read against the new package.
        makeAbsolute(application, "name");
        makeAbsolute(application, "backupAgent");
        for (Axml.Node node : manifest.children) {
            if (PERMISSIONS.contains(node.name)) {
                renamePermission(node, "name");
            }
        }
        // Only component elements are touched; other children of <application> such as meta-data
        // pass through unchanged.
        for (Axml.Node node : application.children) {
            if (!COMPONENTS.contains(node.name)) {
                continue;
            }
            makeAbsolute(node, "name");
            makeAbsolute(node, "targetActivity");
            makeAbsolute(node, "parentActivityName");
            renamePermission(node, "permission");
            renamePermission(node, "readPermission");
            renamePermission(node, "writePermission");
            Axml.Node.Attr authorities = findAttr(node, "authorities");
            if (authorities != null && authorities.value instanceof String) {
                List<String> renamed = new ArrayList<>();
                // Authorities are ";"-separated. With original "com.example" and new
                // "com.example.c", "com.example.files" becomes "com.example.c.files" and
                // "other.prov" becomes "com.example.c.other.prov".
                for (String authority : ((String) authorities.value).split(";")) {
                    renamed.add(authority.startsWith(originalPackageName) ? newPackageName + authority.substring(originalPackageName.length()) : newPackageName + "." + authority);
                }
                authorities.value = TextUtils.join(";", renamed);
            }
            // A launcher activity gets the clone's name only if it had its own label, which would
            // otherwise be shown in place of the application's label.
            if (newLabel && isLauncherActivity(node) && findAttr(node, "label") != null) {
                setLabel(node);
            }
        }
        if (newLabel) {
            setLabel(application);
        }
        // without round icon support the launcher shows the (changed) icon in every shape
        if (!settings.roundIconSupport) {
            removeAttrs(application, "roundIcon");
        }
        // Runs after roundIcon may have been removed, so only icons the clone still declares are
        // collected; plain values that are not references are left alone.
        for (String name : new String[] {"icon", "roundIcon"}) {
            Axml.Node.Attr icon = findAttr(application, name);
            if (icon != null && icon.type == NodeVisitor.TYPE_REFERENCE) {
                iconIds.add((Integer) icon.value);
            }
        }

        String mapsApiKey = getGoogleMapsApiKey();
        if (!TextUtils.isEmpty(mapsApiKey)) {
            addMetaData(application, "com.google.android.geo.API_KEY", mapsApiKey);
        }
        addMetaData(application, CloneUtils.META_ORIGINAL_PACKAGE_NAME, originalPackageName);
        Axml.Node.Attr versionCode = findAttr(manifest, "versionCode");
        // The settings' version wins when non-zero; otherwise the manifest's integer versionCode,
        // and 0 when it is missing or of another type.
        int version = settings.versionCode != 0 ? settings.versionCode
                : versionCode != null && versionCode.value instanceof Integer ? (Integer) versionCode.value : 0;
        addMetaData(application, META_VERSION_CODE, version);
        // Last step, so items' declarations can check for entries already present or added above.
        addItemDeclarations(manifest, application);
    }

    /** The permissions, receivers and activities that the enabled setting items declare. */
    private void addItemDeclarations(Axml.Node manifest, Axml.Node application) {
        // Each item class is built by its public no-argument constructor; any failure for one item
        // is logged and that item is skipped.
        for (Class<?> itemClass : MyDetailFragment.getItemClasses()) {
            try {
                ToggleSetting item = (ToggleSetting) itemClass.getConstructor().newInstance();
                item.settings = settings;
                item.context = context;
                // isActive() returns a Boolean; null counts as inactive, as does false.
                if (!Boolean.TRUE.equals(item.isActive())) {
                    continue;
                }
                for (String permission : item.getPermissions()) {
                    // A uses-permission already declared, by the app or by an earlier item, is not
                    // added again.
                    if (findChild(manifest, "uses-permission", permission) == null) {
                        manifest.child(null, "uses-permission").attr(ANDROID_NS, "name", ATTR_NAME, NodeVisitor.TYPE_STRING, permission);
                    }
                }
                ReceiverActions receivers = itemClass.getAnnotation(ReceiverActions.class);
                if (receivers != null) {
                    for (String receiver : receivers.value()) {
                        // A receiver value reads "action1,action2@ClassName"; without '@', at is
                        // -1 and the whole string is the class name with no actions.
                        int at = receiver.indexOf('@');
                        addComponent(application, "receiver", receiver.substring(at + 1), at < 0 ? new String[0] : receiver.substring(0, at).split(","));
                    }
                }
                ActivityTarget activity = itemClass.getAnnotation(ActivityTarget.class);
                if (activity != null) {
                    addComponent(application, "activity", activity.value(), new String[0]);
                }
            } catch (Exception e) {
                Logger.warn(TAG, e);
            }
        }
    }

    private void addComponent(Axml.Node application, String type, String className, String[] actions) {
        // A component already declared with the same class is left as it is, so repeated
        // declarations across items collapse into one.
        if (findChild(application, type, className) != null) {
            return;
        }
        NodeVisitor component = application.child(null, type);
        component.attr(ANDROID_NS, "name", ATTR_NAME, NodeVisitor.TYPE_STRING, className);
        // Added components are always declared as not exported.
        component.attr(ANDROID_NS, "exported", ATTR_EXPORTED, NodeVisitor.TYPE_INT_BOOLEAN, false);
        if (actions.length > 0) {
            NodeVisitor filter = component.child(null, "intent-filter");
            for (String action : actions) {
                filter.child(null, "action").attr(ANDROID_NS, "name", ATTR_NAME, NodeVisitor.TYPE_STRING, action);
            }
        }
    }

    public static Axml.Node getApplicationNode(Axml axml) {
        Axml.Node manifest = getManifestNode(axml);
        for (Axml.Node node : manifest.children) {
            if ("application".equals(node.name)) {
                return node;
            }
        }
        // When the manifest has no <application>, an empty one is added and returned, so callers
        // always get a node.
        return (Axml.Node) manifest.child(null, "application");
    }

    private static Axml.Node getManifestNode(Axml axml) {
        // Searches only the top-level nodes of the document.
        for (Axml.Node node : axml.firsts) {
            if ("manifest".equals(node.name)) {
                return node;
            }
        }
        throw new IllegalArgumentException("No <manifest> element");
    }

    /**
     * The three public overloads pick the value type: boolean, integer, or any other value written
     * as its String.valueOf text.
     */
    public void addMetaData(Axml.Node node, String name, boolean value) {
        addMetaData(node, name, NodeVisitor.TYPE_INT_BOOLEAN, value);
    }

    public void addMetaData(Axml.Node node, String name, int value) {
        addMetaData(node, name, NodeVisitor.TYPE_FIRST_INT, value);
    }

    public void addMetaData(Axml.Node node, String name, Object value) {
        addMetaData(node, name, NodeVisitor.TYPE_STRING, String.valueOf(value));
    }

    /** Adds a meta-data element, in place of one of the same name. */
    private void addMetaData(Axml.Node node, String name, int type, Object value) {
        // Drops an existing meta-data element of that name first, so each name appears once and
        // the latest value wins.
        node.children.remove(findChild(node, "meta-data", name));
        NodeVisitor metaData = node.child(null, "meta-data");
        metaData.attr(ANDROID_NS, "name", ATTR_NAME, NodeVisitor.TYPE_STRING, name);
        metaData.attr(ANDROID_NS, "value", ATTR_VALUE, type, value);
    }

    /** The user's Google Maps API key for the clone; empty when there is none. */
    public String getGoogleMapsApiKey() {
        // Read from the app's default shared preferences under "google_maps_api_key".
        return PreferenceManager.getDefaultSharedPreferences(context).getString("google_maps_api_key", "");
    }

    /** The clone's package: the custom package name, else the numbered one of the original app. */
    public String getNewPackageName() {
        // Valid only after originalPackageName has been read from the manifest.
        return CloneUtils.getClonePackageName(originalPackageName, settings);
    }

    /**
     * Matches the attribute name alone, ignoring its namespace, and returns the first match or
     * null.
     */
    private static Axml.Node.Attr findAttr(Axml.Node node, String name) {
        for (Axml.Node.Attr attr : node.attrs) {
            if (name.equals(attr.name)) {
                return attr;
            }
        }
        return null;
    }

    /**
     * Matches elements of the given tag whose name attribute equals the given value; elements
     * without a name attribute never match.
     */
    private static Axml.Node findChild(Axml.Node node, String type, String name) {
        for (Axml.Node child : node.children) {
            Axml.Node.Attr attr = findAttr(child, "name");
            if (type.equals(child.name) && attr != null && name.equals(attr.value)) {
                return child;
            }
        }
        return null;
    }

    private static void removeAttrs(Axml.Node node, String... names) {
        // Removes every attribute with one of the names, whatever its namespace.
        node.attrs.removeIf(attr -> Arrays.asList(names).contains(attr.name));
    }

    /** ".Main" and "Main" name classes of the original package; the clone keeps those classes. */
    private void makeAbsolute(Axml.Node node, String name) {
        // With package "com.example": ".Main" and "Main" both become "com.example.Main", while
        // "a.b.Main" stays unchanged.
        Axml.Node.Attr attr = findAttr(node, name);
        if (attr != null && attr.value instanceof String) {
            String value = (String) attr.value;
            if (value.startsWith(".")) {
                attr.value = originalPackageName + value;
            } else if (!value.contains(".")) {
                attr.value = originalPackageName + "." + value;
            }
        }
    }

    /** Permissions the app defines under its package name move to the new one. */
    private void renamePermission(Axml.Node node, String name) {
        Axml.Node.Attr attr = findAttr(node, name);
        // The "." in the test keeps names that merely share the prefix: "com.example.READ" becomes
        // "com.example.c.READ", but "com.examplex.READ" is left alone.
        if (attr != null && attr.value instanceof String && ((String) attr.value).startsWith(originalPackageName + ".")) {
            attr.value = newPackageName + ((String) attr.value).substring(originalPackageName.length());
        }
    }

    /**
     * Replaces any label, literal or resource reference, with the clone's name as a literal
     * string.
     */
    private void setLabel(Axml.Node node) {
        removeAttrs(node, "label");
        node.attr(ANDROID_NS, "label", ATTR_LABEL, NodeVisitor.TYPE_STRING, settings.name);
    }

    private static boolean isLauncherActivity(Axml.Node node) {
        for (Axml.Node filter : node.children) {
            // Only a category child whose android:name is the LAUNCHER category makes the activity
            // a launcher activity.
            if ("intent-filter".equals(filter.name) && findChild(filter, "category", "android.intent.category.LAUNCHER") != null) {
                return true;
            }
        }
        return false;
    }

    private static void putEntry(ZipOutputStream out, Set<String> written, String name, byte[] data) throws IOException {
        // The name is recorded before writing, so copyEntries() will skip the original entry of
        // that name.
        written.add(name);
        out.putNextEntry(new ZipEntry(name));
        out.write(data);
        out.closeEntry();
    }

    /** Copies the entries not written yet; the old signature files are left out. */
    private void copyEntries(ZipFile zip, ZipOutputStream out, Set<String> written) throws IOException {
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            if (callbacks != null) {
                // Gives the callbacks a chance to react to an abort before each copied entry.
                callbacks.checkAborted();
            }
            // Skips directories, names already written and signature files under META-INF/, but
            // keeps META-INF/services/ entries.
            if (entry.isDirectory() || !written.add(name) || name.startsWith("META-INF/") && !name.startsWith("META-INF/services/")) {
                continue;
            }
            ZipEntry copy = new ZipEntry(name);
            // A STORED entry must have its size and CRC set before putNextEntry(); copying them
            // keeps the original's uncompressed entries uncompressed, while other entries are
            // deflated anew.
            if (entry.getMethod() == ZipEntry.STORED) {
                copy.setMethod(ZipEntry.STORED);
                copy.setSize(entry.getSize());
                copy.setCompressedSize(entry.getSize());
                copy.setCrc(entry.getCrc());
            }
            out.putNextEntry(copy);
            try (InputStream in = zip.getInputStream(entry)) {
                IOUtils.copy(in, out);
            }
            out.closeEntry();
        }
    }

    /** The launcher icon images of every configuration, with the icon settings applied, by entry name. */
    private Map<String, byte[]> createIcons(ZipFile base) {
        Map<String, byte[]> icons = new LinkedHashMap<>();
        // Without icon reference ids there is nothing to change and the original icon files are
        // copied as they are.
        if (iconIds.isEmpty()) {
            return icons;
        }
        try {
            Bitmap replacement = null;
            // The user's launcher icon is used only when the setting is on and the asset exists.
            if (settings.replaceLauncherIcon && callbacks != null && callbacks.getAssetProvider().hasAsset(AssetProvider.AssetNames.LAUNCHER_ICON)) {
                replacement = BitmapFactory.decodeFile(callbacks.getAssetProvider().getFile(AssetProvider.AssetNames.LAUNCHER_ICON).getPath());
            }
            for (String path : getIconPaths(base)) {
                ZipEntry entry = base.getEntry(path);
                // Only PNG and WebP bitmaps are changed; other files, such as XML drawables, are
                // left as the APK has them, and a path seen twice is handled once.
                if (entry == null || icons.containsKey(path) || !(path.endsWith(".png") || path.endsWith(".webp"))) {
                    continue;
                }
                Bitmap icon;
                try (InputStream in = base.getInputStream(entry)) {
                    icon = BitmapFactory.decodeStream(in);
                }
                if (replacement != null) {
                    // The replacement is scaled to the size of each original image, so each
                    // density keeps its pixel size.
                    icon = Bitmap.createScaledBitmap(replacement, icon.getWidth(), icon.getHeight(), true);
                }
                // Effects are applied in a fixed order: colour first, then rotation, flip, and
                // finally the badge drawn on top.
                icon = badgeIcon(settings, flipIcon(settings, rotateIcon(settings, colorIcon(settings, icon))));
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // Always encoded as PNG, whatever the entry's extension.
                icon.compress(Bitmap.CompressFormat.PNG, 100, png);
                icons.put(path, png.toByteArray());
            }
        } catch (Exception e) {
            // On a failure the images made so far are still returned; the remaining paths keep
            // their original files.
            Logger.warn(TAG, e);
        }
        return icons;
    }

    /** The files of the icon ids, one per configuration (references followed), from the APK's resources.arsc. */
    private List<String> getIconPaths(ZipFile base) throws IOException {
        List<String> paths = new ArrayList<>();
        ZipEntry table = base.getEntry("resources.arsc");
        if (table == null) {
            return paths;
        }
        List<Pkg> pkgs;
        try (InputStream in = base.getInputStream(table)) {
            // The table is reshaped first so the parser can read the package chunks.
            pkgs = new ArscParser(withShortPackageHeaders(IOUtils.toByteArray(in))).parse();
        }
        List<Integer> ids = new ArrayList<>(iconIds);
        // The id list grows during the loop: a reference found in any configuration is appended
        // once and resolved in turn, so chains are followed and cycles end.
        for (int i = 0; i < ids.size(); i++) {
            int id = ids.get(i);
            for (Pkg pkg : pkgs) {
                // A resource id packs package, type and entry; for 0x7f080012 the package is 0x7f,
                // the type 0x08 and the entry 0x0012.
                Type type = pkg.id == id >>> 24 ? pkg.types.get(id >> 16 & 0xff) : null;
                for (Config config : type != null ? type.configs : Collections.<Config>emptyList()) {
                    ResEntry entry = config.resources.get(id & 0xffff);
                    Value value = entry != null && entry.value instanceof Value ? (Value) entry.value : null;
                    if (value != null && value.type == NodeVisitor.TYPE_STRING) {
                        // A string value is the path of the file in the APK, e.g. an image under
                        // res/, which putEntry then replaces.
                        paths.add(value.raw);
                    } else if (value != null && value.type == NodeVisitor.TYPE_REFERENCE && !ids.contains(value.data)) {
                        ids.add(value.data);
                    }
                }
            }
        }
        return paths;
    }

    /**
     * The resource table with each package header of 288 bytes (which ends in typeIdOffset, as the
     * build tools write it) cut to the 284 bytes that ArscParser reads.
     */
    private static byte[] withShortPackageHeaders(byte[] table) {
        ByteBuffer in = ByteBuffer.wrap(table).order(ByteOrder.LITTLE_ENDIAN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Offset 2 holds the table header's size; that header is copied unchanged and the chunks
        // after it are walked one by one.
        int pos = in.getShort(2) & 0xffff;
        out.write(table, 0, pos);
        // Each chunk starts with type (2 bytes), header size (2 bytes) and total size (4 bytes),
        // so at least 8 bytes must remain to read them.
        while (pos + 8 <= table.length) {
            int size = in.getInt(pos + 4);
            if ((in.getShort(pos) & 0xffff) == 0x0200 && (in.getShort(pos + 2) & 0xffff) == 288) {
                ByteBuffer pkg = ByteBuffer.allocate(size - 4).order(ByteOrder.LITTLE_ENDIAN);
                // For a package chunk of 1000 bytes, the first 284 bytes and the 712 bytes after
                // the 288-byte header are joined into 996 bytes.
                pkg.put(table, pos, 284).put(table, pos + 288, size - 288);
                // header size, chunk size and the string pools' offsets from the chunk's start
                pkg.putShort(2, (short) 284).putInt(4, size - 4).putInt(268, pkg.getInt(268) - 4).putInt(276, pkg.getInt(276) - 4);
                out.write(pkg.array(), 0, size - 4);
            } else {
                out.write(table, pos, size);
            }
            pos += size;
        }
        byte[] result = out.toByteArray();
        // The table's total size at offset 4 must match the new, possibly shorter, length.
        ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN).putInt(4, result.length);
        return result;
    }

    /** The colour settings: sepia, then hue (stored with an offset of 180), saturation and lightness. */
    public static Bitmap colorIcon(CloneSettings settings, Bitmap icon) {
        if (icon == null) {
            return null;
        }
        if (settings.iconEffect == CloneSettings.IconEffect.SEPIA) {
            icon = IconEffects.toSepia(icon);
        }
        // Hue 180, saturation 0 and lightness 0 mean no change, so the filter pass is skipped.
        if (settings.iconHue == 180 && settings.iconSaturation == 0 && settings.iconLightness == 0) {
            return icon;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The stored hue is shifted back, so a stored 200 rotates the hue by 20.
        paint.setColorFilter(CloneUtils.createColorFilter(settings.iconHue - 180, settings.iconSaturation, settings.iconLightness));
        return draw(icon, new Matrix(), paint);
    }

    /** The rotation setting (stored with an offset of 180) about the icon's centre. */
    public static Bitmap rotateIcon(CloneSettings settings, Bitmap icon) {
        if (icon == null || settings.iconRotation == 180) {
            return icon;
        }
        // A stored rotation of 270 turns the icon by 90 about its centre; corners that leave the
        // square are cut off by draw().
        return draw(icon, CloneUtils.createRotationMatrix(settings.iconRotation - 180, icon.getWidth() / 2, icon.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /** The flip settings: horizontally and/or vertically. */
    public static Bitmap flipIcon(CloneSettings settings, Bitmap icon) {
        if (icon == null || !settings.flipIcon && !settings.flipIconVertically) {
            return icon;
        }
        Matrix matrix = new Matrix();
        // A scale of -1 about the centre mirrors the image in place along that axis.
        matrix.setScale(settings.flipIcon ? -1 : 1, settings.flipIconVertically ? -1 : 1, icon.getWidth() / 2f, icon.getHeight() / 2f);
        return draw(icon, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /** The badge setting: its text on a red disc in the top right corner. */
    public static Bitmap badgeIcon(CloneSettings settings, Bitmap icon) {
        if (icon == null || TextUtils.isEmpty(settings.badge)) {
            return icon;
        }
        // Drawing needs a mutable bitmap, so the badge goes onto an ARGB_8888 copy.
        Bitmap result = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // For a 192-pixel-wide icon the radius is 42.24, so the disc's centre is at (149.76,
        // 42.24).
        float radius = result.getWidth() * 0.22f;
        float cx = result.getWidth() - radius;
        float cy = radius;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = settings.badge.toUpperCase(Locale.ENGLISH);
        // One or two characters are drawn at 1.1 times the radius; longer texts shrink to 0.8
        // times so they fit the disc.
        paint.setTextSize(radius * (text.length() > 2 ? 0.8f : 1.1f));
        // Ascent is negative, so subtracting half of descent plus ascent puts the text's vertical
        // centre on cy.
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        return result;
    }

    private static Bitmap draw(Bitmap icon, Matrix matrix, Paint paint) {
        // The result has the source's size, so any part moved outside the original bounds by the
        // matrix is lost.
        Bitmap result = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(icon, matrix, paint);
        return result;
    }

    private void sign(File in, File out) throws IOException {
        try {
            KeyStore.PrivateKeyEntry key = loadSigningKey();
            // "CERT" is the signer's name, which apksig uses for the names of the JAR signature
            // files.
            ApkSigner.SignerConfig signer = new ApkSigner.SignerConfig.Builder("CERT", key.getPrivateKey(),
                    Collections.singletonList((X509Certificate) key.getCertificate())).build();
            new ApkSigner.Builder(Collections.singletonList(signer))
                    .setInputApk(in)
                    .setOutputApk(out)
                    .setCreatedBy(context.getPackageName())
                    .build()
                    .sign();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The custom certificate's key when one is set, else the app's own signing key (made on first use). */
    private KeyStore.PrivateKeyEntry loadSigningKey() throws Exception {
        KeyStoreInfo custom = CertificateStore.load(context);
        if (!custom.isEmpty()) {
            // A custom store without a password is opened with an empty one.
            char[] password = custom.password != null ? custom.password.toCharArray() : new char[0];
            KeyStore keyStore = loadKeyStore(new ByteArrayInputStream(custom.data), password);
            String alias = custom.alias;
            // With no alias given, the loop stops at the first alias that holds a key; an alias
            // holding only a certificate yields null and the search goes on.
            for (Enumeration<String> aliases = keyStore.aliases(); TextUtils.isEmpty(alias) && aliases.hasMoreElements(); ) {
                String next = aliases.nextElement();
                alias = keyStore.isKeyEntry(next) ? next : null;
            }
            return (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, new KeyStore.PasswordProtection(password));
        }
        // Built once and reused, so later clones carry the same certificate and can be installed
        // as updates over earlier ones.
        File file = new File(context.getFilesDir(), KEY_FILE);
        KeyStore keyStore;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                keyStore = loadKeyStore(in, KEY_PASSWORD);
            }
        } else {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            keyStore = KeyStore.getInstance("PKCS12");
            // Loading with null sets up an empty key store that entries can be added to.
            keyStore.load(null, null);
            keyStore.setKeyEntry("clone", pair.getPrivate(), KEY_PASSWORD, new X509Certificate[] {createCertificate(pair)});
            try (OutputStream out = new FileOutputStream(file)) {
                keyStore.store(out, KEY_PASSWORD);
            }
        }
        return (KeyStore.PrivateKeyEntry) keyStore.getEntry("clone", new KeyStore.PasswordProtection(KEY_PASSWORD));
    }

    private static KeyStore loadKeyStore(InputStream in, char[] password) throws Exception {
        // The bytes are read once so the same data can be loaded again as the platform's default
        // store type if PKCS12 fails.
        byte[] data = IOUtils.toByteArray(in);
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(new ByteArrayInputStream(data), password);
            return keyStore;
        } catch (Exception e) {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(new ByteArrayInputStream(data), password);
            return keyStore;
        }
    }

    /** A self-signed certificate for the key pair, valid for 30 years. */
    private X509Certificate createCertificate(KeyPair pair) throws Exception {
        long now = System.currentTimeMillis();
        X500Name name = new X500Name("CN=" + context.getPackageName());
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V1TBSCertificateGenerator generator = new V1TBSCertificateGenerator();
        // The current time in milliseconds serves as the serial number.
        generator.setSerialNumber(new ASN1Integer(now));
        generator.setIssuer(name);
        generator.setSubject(name);
        // Valid from one day before now, and for 30 times 365 days, leap days not counted.
        generator.setStartDate(new Time(new Date(now - 24L * 3600 * 1000)));
        generator.setEndDate(new Time(new Date(now + 30L * 365 * 24 * 3600 * 1000)));
        generator.setSignature(algorithm);
        generator.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()));
        TBSCertificate tbs = generator.generateTBSCertificate();
        PrivateKey key = pair.getPrivate();
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(tbs.getEncoded(ASN1Encoding.DER));
        // Builds the certificate's ASN.1 sequence: the to-be-signed part, the signature algorithm
        // and the signature bits.
        ASN1EncodableVector certificate = new ASN1EncodableVector();
        certificate.add(tbs);
        certificate.add(algorithm);
        certificate.add(new DERBitString(signature.sign()));
        byte[] der = new DERSequence(certificate).getEncoded(ASN1Encoding.DER);
        // Parsed back through the X.509 factory to obtain a Java certificate object for the key
        // store and apksig.
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }
}
