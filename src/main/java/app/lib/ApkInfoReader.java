package app.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralor.appcloner.activity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

import pxb.android.axml.Axml;
import pxb.android.axml.AxmlReader;

import helpers.AppInfoUtils;

/**
 * Reads facts about installed apps and APK files.
 */
public final class ApkInfoReader {
    private ApkInfoReader() {
    }

    /** The intent that starts the app from a launcher, or null when it has no launcher activity. */
    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /** Whether the app is installed as an App Bundle: a base APK with split APKs. */
    public static boolean isAppBundle(ApplicationInfo ai) {
        return ai != null && ai.splitPublicSourceDirs != null && ai.splitPublicSourceDirs.length > 0;
    }

    /**
     * The minSdkVersion of the APK file's manifest (uses-sdk), or -1 when the manifest does not
     * give it as a number.
     */
    public static int getMinSdkVersion(File apkFile) throws IOException {
        Axml axml = new Axml();
        try (ZipFile zip = new ZipFile(apkFile)) {
            ZipEntry entry = zip.getEntry("AndroidManifest.xml");
            if (entry == null) {
                return -1;
            }
            new AxmlReader(IOUtils.toByteArray(zip.getInputStream(entry))).accept(axml);
        }
        for (Axml.Node manifest : axml.firsts) {
            for (Axml.Node child : manifest.children) {
                if (!"uses-sdk".equals(child.name)) {
                    continue;
                }
                for (Axml.Node.Attr attr : child.attrs) {
                    if (("minSdkVersion".equals(attr.name) || attr.resourceId == android.R.attr.minSdkVersion) && attr.value instanceof Integer) {
                        return (Integer) attr.value;
                    }
                }
            }
        }
        return -1;
    }

    /** The package facts of an APK file. */
    public static PackageInfo readPackageInfo(Context context, File apk) throws IOException {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        if (info == null) {
            throw new IOException("Cannot read " + apk);
        }
        return info;
    }

    /** The version name of an APK file; empty when it cannot be read. */
    public static String readVersionName(Context context, String apkPath) {
        try {
            return readPackageInfo(context, new File(apkPath)).versionName;
        } catch (IOException e) {
            return "";
        }
    }

    /** The version code of an APK file; -1 when it cannot be read. */
    public static int readVersionCode(Context context, File apk) {
        try {
            return (int) readPackageInfo(context, apk).getLongVersionCode();
        } catch (IOException e) {
            return -1;
        }
    }

    /** The APK a safe update installs: the update file itself. */
    public static File getSafeUpdateFile(Context context, String apkPath) {
        return new File(apkPath);
    }

    /** The label of an installed app; null when it is not installed. */
    public static String findInstalledAppName(Context context, String packageName) {
        return AppInfoUtils.getAppLabel(context, packageName);
    }

    /** SHA-256 (hex) of the installed app's signing certificate. */
    @SuppressWarnings("deprecation")
    public static String getSignatureDigest(Context context, ApplicationInfo ai) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(ai.packageName, PackageManager.GET_SIGNATURES);
        return Hashing.toHex(MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray()));
    }

    /**
     * The application info of an installed package, or of the APK file at that path when the
     * value is a file. Null when neither is found.
     */
    public static ApplicationInfo getApplicationInfo(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        if (new File(path).isFile()) {
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            if (info == null || info.applicationInfo == null) {
                return null;
            }
            info.applicationInfo.sourceDir = path;
            info.applicationInfo.publicSourceDir = path;
            return info.applicationInfo;
        }
        try {
            return pm.getApplicationInfo(path, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The launcher icon of an installed package. */
    public static Drawable loadIcon(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        return pm.getApplicationIcon(packageName);
    }

    /** The rows and listeners of a dialog that lists apps with their icons. */
    public static class AppIconDialogData {
        public CharSequence[] items;
        public DialogInterface.OnClickListener itemClickListener;
        public DialogInterface.OnShowListener showListener;
    }

    /**
     * A list of the apps by label: tapping one hands its package name to onChosen and closes the
     * dialog; when the dialog shows, each row gets the icon that iconLoader gives.
     */
    public static AppIconDialogData createAppChooser(MainActivity activity, List<ApplicationInfo> apps,
            Consumer<String> onChosen, BiFunction<PackageManager, String, Drawable> iconLoader) {
        PackageManager pm = activity.getPackageManager();
        List<ApplicationInfo> sorted = new ArrayList<>(apps);
        sorted.sort((a, b) -> String.valueOf(a.loadLabel(pm)).compareToIgnoreCase(String.valueOf(b.loadLabel(pm))));
        AppIconDialogData data = new AppIconDialogData();
        data.items = new CharSequence[sorted.size()];
        for (int i = 0; i < sorted.size(); i++) {
            data.items[i] = sorted.get(i).loadLabel(pm);
        }
        data.itemClickListener = (dialog, which) -> {
            dialog.dismiss();
            onChosen.accept(sorted.get(which).packageName);
        };
        data.showListener = dialog -> {
            ListView list = ((android.app.AlertDialog) dialog).getListView();
            if (list == null) {
                return;
            }
            list.setAdapter(new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_list_item_1, data.items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    Drawable icon = iconLoader.apply(pm, sorted.get(position).packageName);
                    if (icon != null) {
                        int size = ViewUtils.dpToPx(activity, 36);
                        icon.setBounds(0, 0, size, size);
                    }
                    view.setCompoundDrawables(icon, null, null, null);
                    view.setCompoundDrawablePadding(ViewUtils.dpToPx(activity, 16));
                    return view;
                }
            });
        };
        return data;
    }
}
