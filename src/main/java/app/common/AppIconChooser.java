/*
 * Lets the user replace an icon asset with an image from an installed app, an icon pack, an app's
 * image resources or an image file, and writes the result into the fragment's asset provider under
 * assetSpec. showMenu offers these sources. The app, icon-pack and resource paths write straight
 * away and call onIconSaved only after a successful write. The image-file path only launches a
 * document picker with requestCode, so the host must pass the returned Intent to
 * importIconFromIntent. Subclasses supply the fragment, the package whose icon is wanted and the
 * save callback, and may hide the apps and icon-pack entries.
 */
package app.common;

import app.clone.dialog.ImageResourcesDialog;
import app.ui.dialogs.DialogHelper;
import app.cloner.core.CloneUtils;
import app.cloner.core.assets.AssetProvider.AssetNames;
import app.widget.popup.menu.IconPopupMenu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.fragment.MyDetailFragment;
import com.ralralor.appcloner.fragment.OriginalAppsMasterFragment;

import app.lib.ApkInfoReader;
import app.lib.BitmapDecoder;
import app.lib.BitmapRotator;
import app.lib.TempFiles;
import app.lib.ToastUtils;
import helpers.IconPackRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public abstract class AppIconChooser {
    public final int titleRes;
    /**
     * Request code for the document picker; the host's activity-result handling must match it
     * before calling importIconFromIntent.
     */
    public final int requestCode;
    /**
     * Asset slot that every save path opens an output stream for, so each new choice overwrites
     * the previous one.
     */
    public final AssetNames assetSpec;

    public abstract MyDetailFragment getFragment();
    public abstract String getTargetPackage();
    public abstract void onIconSaved();

    /**
     * Both default to true; subclasses override them to drop the matching menu entries.
     */
    public boolean showAppsOption() { return true; }
    public boolean showIconPackOption() { return true; }

    public AppIconChooser(int titleRes, int requestCode, AssetNames assetSpec) {
        this.titleRes = titleRes;
        this.requestCode = requestCode;
        this.assetSpec = assetSpec;
    }

    public void showMenu(View v) {
        final Context context = v.getContext();
        final IconPopupMenu menu = new IconPopupMenu(context);

        menu.setTitle(titleRes);
        // false saves the chosen app's icon directly, while the APK-file entry below passes true
        // to open that app's image-resource browser instead.
        if (showAppsOption()) menu.addItem(R.drawable.ic_apps_black_24dp, R.string.choose_from_installed_apps, () -> chooseIconFromApps(false));
        if (showIconPackOption()) menu.addItem(R.drawable.ic_star_black_24dp, R.string.choose_from_icon_packs, this::pickIconPack);
        menu.addItem(R.drawable.ic_folder_search_black_24dp, R.string.choose_from_apk_file, () -> chooseIconFromApps(true));
        menu.addItem(R.drawable.ic_folder_black_24dp, R.string.choose_from_image_file, this::pickFromGallery);
        menu.show(v);
    }

    public final void pickFromGallery() {
        // Only starts the picker with the accepted extensions; nothing is saved until the result
        // Intent reaches importIconFromIntent.
        DocumentPicker.pickFile(getFragment(), requestCode, R.string.choose_icon, "bmp", "gif", "jpg", "png", "webp");
    }

    public final void pickIconPack() {
        final Context context = getFragment().getContext();
        // Keys are icon-pack package names and values are display titles; the LinkedHashMap's
        // stable iteration order keeps the two lists below index-aligned.
        final LinkedHashMap<String, String> iconPacks = IconPackRegistry.getIconPacks(context);
        if (iconPacks.isEmpty()) {
            DialogHelper.showSnackbar(MainActivity.getInstance(), R.string.found_no_icon_packs2, false);
            return;
        }
        final List<String> names = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        // Parallel lists let the dialog's clicked index `which` select both the package name and
        // the title shown in messages.
        for (String name : iconPacks.keySet()) {
            names.add(name);
            titles.add(iconPacks.get(name));
        }
        new AlertDialog.Builder(context)
            .setTitle(R.string.choose_icon_pack)
            .setSingleChoiceItems(titles.toArray(new CharSequence[0]), -1, (dialog, which) -> {
                String name = names.get(which);
                Logger.info("AppIconChooser", "onClick; iconPackPackageName: " + name);
                try {
                    try {
                        Bitmap bitmap = CloneUtils.getIconPackIcon(context, name, getTargetPackage());
                        // A null bitmap means the pack has no icon for the target package; the
                        // return still runs the outer finally, so the dialog closes.
                        if (bitmap == null) {
                            DialogHelper.showSnackbar(MainActivity.getInstance(), context.getString(R.string.icon_x_not_found_in_icon_pack, titles.get(which)));
                            return;
                        }
                        // noinspection TryFinallyCanBeTryWithResources
                        try {
                            OutputStream out = getFragment().getAssetProvider().getOutputStream(assetSpec);
                            try {
                                // PNG is lossless, so the quality argument has no effect.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored */, out);
                            } finally {
                                IOUtils.closeQuietly(out);
                            }
                        } finally {
                            bitmap.recycle();
                        }
                        // Only reached when compressing and writing succeeded; any exception skips
                        // it and shows the error snackbar instead.
                        onIconSaved();
                    } catch (Exception e) {
                        Logger.error("AppIconChooser", e);
                        DialogHelper.showErrorSnackbar(MainActivity.getInstance(), R.string.failed_with_colon, e);
                    }
                } finally {
                    // Runs in every outcome (saved, icon not found or failed), so the chooser
                    // never stays open.
                    dialog.dismiss();
                }
            })
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    public final void chooseIconFromApps(boolean fromFile) {
        try {
            // Reuses the installed-apps list already held by the original-apps fragment; the cast
            // requires the host activity to be MainActivity.
            MainActivity activity = (MainActivity) getFragment().getActivity();
            OriginalAppsMasterFragment originalAppsMasterFragment = activity.getFragments().originalAppsMasterFragment;
            ApkInfoReader.AppIconDialogData dialogData = ApkInfoReader.createAppChooser(activity, originalAppsMasterFragment.getInstalledApplications(), packageName -> {
                if (!fromFile) {
                    try {
                        Drawable drawable = ApkInfoReader.loadIcon(getFragment().getContext().getPackageManager(), packageName);
                        // The cast fails for any Drawable that is not a BitmapDrawable, and the
                        // catch below then shows the unable-to-choose toast.
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        // noinspection TryFinallyCanBeTryWithResources
                        try {
                            OutputStream out = getFragment().getAssetProvider().getOutputStream(assetSpec);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored */, out);
                            } finally {
                                IOUtils.closeQuietly(out);
                            }
                        } finally {
                            bitmap.recycle();
                        }
                        onIconSaved();
                    } catch (Exception e) {
                        Logger.error("AppIconChooser", e);
                        ToastUtils.showToast(R.string.unable_to_choose_icon);
                    }
                    // Ends the direct-icon path, so the resource browser below runs only when
                    // fromFile is true.
                    return;
                }
                try {
                    ImageResourcesDialog dialog = new ImageResourcesDialog(getFragment().getActivity(), packageName);
                    // The selected resource's stream is copied byte for byte, with no decoding or
                    // re-encoding, unlike the other save paths.
                    dialog.imageSelectedListener = in -> {
                        try {
                            OutputStream out = getFragment().getAssetProvider().getOutputStream(assetSpec);
                            try {
                                IOUtils.copy(in, out);
                            } finally {
                                IOUtils.closeQuietly(out);
                            }
                            onIconSaved();
                        } catch (Exception e) {
                            Logger.error("AppIconChooser", e);
                            ToastUtils.showToast(R.string.unable_to_choose_icon, e);
                        }
                    };
                    // Not cancelable, so only the cancel button or a selection closes it.
                    dialog.setNegativeButton(android.R.string.cancel, null).setCancelable(false).show();
                } catch (Exception e) {
                    Logger.error("AppIconChooser", e);
                    ToastUtils.showToast(R.string.unable_to_choose_icon, e);
                }
            }, (packageManager, packageName) -> originalAppsMasterFragment.getApplicationIcon(packageName));
            Dialog chooserDialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.choose_new_icon_from_apps_installed).setItems(dialogData.items, dialogData.itemClickListener).setNegativeButton(android.R.string.cancel, null).create();
            // Attached before show() so that the listener from the chooser data runs when the
            // dialog appears.
            chooserDialog.setOnShowListener(dialogData.showListener);
            chooserDialog.setCancelable(false);
            chooserDialog.show();
        } catch (Exception e) {
            Logger.error("AppIconChooser", e);
        }
    }

    public void importIconFromIntent(Intent data) {
        InputStream in = null;
        try {
            in = DocumentPicker.openInputStream(getFragment().getContext(), data);
            // The picked stream is copied to a temp file because the decoder takes a stream
            // factory and opens the file again, and the EXIF rotation needs a file path.
            File tempFile = TempFiles.create("img", ".tmp");
            try {
                FileUtils.copyInputStreamToFile(in, tempFile);
                try {
                    // Requests a 512 by 512 sampled decode, then rotates the bitmap according to
                    // the file's EXIF data before it is saved as PNG.
                    Bitmap bitmap = BitmapRotator.rotateFromExif(BitmapDecoder.decodeSampled(() -> new FileInputStream(tempFile), 512, 512), tempFile.getPath());
                    try {
                        OutputStream out = getFragment().getAssetProvider().getOutputStream(assetSpec);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored */, out);
                        } finally {
                            IOUtils.closeQuietly(out);
                        }
                    } finally {
                        bitmap.recycle();
                    }
                    onIconSaved();
                } finally {
                    // Removes the temp copy after the decode-and-save attempt, whether it
                    // succeeded or failed.
                    tempFile.delete();
                }
            } catch (Exception e) {
                ToastUtils.showToast(R.string.failed_with_colon, e);
            }
        } catch (Exception e) {
            // The outer catch covers opening the picked document and creating the temp file; the
            // inner one covers copying, decoding and saving.
            ToastUtils.showToast(R.string.failed_with_colon, e);
        } finally {
            // closeQuietly accepts null, so this is harmless when opening the stream failed.
            IOUtils.closeQuietly(in);
        }
    }
}
