/*
 * Deprecated feature switch, limited by annotation to two listed packages. Enabling is refused on
 * API 24 or later. Otherwise the base click runs, and if the flag is then on, an info dialog shows
 * the per-package folder path on external storage. The dialog offers a do-not-show-again choice
 * stored under a fixed key.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.PackageRestriction;
import app.common.Logger;
import app.lib.dialog.InfoDialog;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import java.io.File;

@Advanced
@PackageRestriction(packageNames = {
        "com.whatsapp",
        "com.whatsapp.w4b"
})
@Deprecated
public class SandboxExternalStorage extends BaseFeature {
    public SandboxExternalStorage() {
        super(R.drawable.ic_folder_black_24dp, R.string.sandbox_external_storage__title, R.string.sandbox_external_storage__help, "sandboxExternalStorage");
    }

    @Override
    public void onClick() {
        // Only enabling is blocked; with the flag already on, the click always reaches the base
        // handler.
        if (!settings.sandboxExternalStorage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.sandbox_external_storage__title)
                    .setMessage(R.string.android_version_restriction_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }

        super.onClick();

        // The flag is read after the base click, so the dialog follows the flag's value at that
        // point.
        if (settings.sandboxExternalStorage) {
            String sandboxPath;
            try {
                File file = Environment.getExternalStorageDirectory();
                file = new File(file, ((MyDetailFragment.DetailFragmentState) host).getPackageName());

                // With external storage at /storage/emulated/0 and package a.b, this gives
                // /storage/emulated/0/a.b/; any exception falls back to "?".
                sandboxPath = file.getPath() + "/";
            } catch (Exception e) {
                Logger.error("SandboxExternalStorage", e);
                sandboxPath = "?";
            }
            // TextUtils.replace swaps the %s placeholder inside the styled resource text while
            // keeping its spans, which String.format would drop.
            CharSequence message = TextUtils.replace(context.getText(R.string.sandbox_external_storage__instruction2), new String[]{"%s"}, new String[]{sandboxPath});
            new InfoDialog(context, "sandbox_external_storage_info", R.string.do_not_show_again)
                    .setTitle(R.string.sandbox_external_storage__title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .show();
        }
    }
}
