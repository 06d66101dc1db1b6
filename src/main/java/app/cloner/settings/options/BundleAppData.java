/*
 * Bundles a user-chosen data file into the clone as an asset. To enable it, the user opens a
 * dialog whose import action starts a file picker; the picked file later reaches importAppData.
 * importAppData copies the stream into the asset and sets the flag only after the copy succeeds.
 * To disable it, the asset is deleted before the base click runs.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.settings.dialogs.AppDataDialog;
import app.common.DocumentPicker;
import app.common.Logger;
import app.lib.ToastUtils;
import app.cloner.core.assets.AssetProvider;

import android.content.Intent;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

@SinceVersion("1.5.6")
@Advanced
@Hidden
public class BundleAppData extends BaseFeature {
    /**
     * Masked to the low 16 bits so it fits the range fragments accept for request codes; for
     * example, a hash of 0x12345678 becomes 0x5678.
     */
    public static final int requestCode = BundleAppData.class.hashCode() & 0xFFFF;

    public BundleAppData() {
        super(R.drawable.ic_folder_move_black, R.string.bundle_app_data__title, R.string.bundle_app_data__help, "bundleAppData");
    }

    @Override
    public void onClick() {
        // While the feature is off, this branch never sets the flag; it becomes true only in
        // importAppData after a successful copy.
        if (!settings.bundleAppData) {
            AppDataDialog appDataDialog = new AppDataDialog(context, settings) {
                @Override
                public void onImport() {
                    // The chosen file comes back to the screen's onActivityResult with requestCode.
                    DocumentPicker.pickFile(fragment, requestCode, R.string.bundle_app_data__title);
                }
            };
            appDataDialog.show();
        } else {
            ((MyDetailFragment.DetailFragmentState) host).getFragment().getAssetProvider()
                    .deleteAsset(AssetProvider.AssetNames.BUNDLE_APP_DATA);
            super.onClick();
        }
    }

    public void importAppData(final Intent intent) {
        try {
            InputStream inputStream = DocumentPicker.openInputStream(context, intent);
            try {
                OutputStream outputStream = ((MyDetailFragment.DetailFragmentState) host).getFragment()
                        .getAssetProvider().getOutputStream(AssetProvider.AssetNames.BUNDLE_APP_DATA);
                try {
                    IOUtils.copy(inputStream, outputStream);
                } finally {
                    // The output is closed here first, then the outer finally closes the input, so
                    // both get closed even when the copy throws.
                    IOUtils.closeQuietly(outputStream);
                }
            } finally {
                IOUtils.closeQuietly(inputStream);
            }

            // Reached only after both streams opened and the copy finished; any exception skips
            // the flag and the refresh and shows an error toast instead.
            settings.bundleAppData = true;

            refresh();
        } catch (Exception e) {
            Logger.error("BundleAppData", e);
            ToastUtils.showToast(R.string.import_data__error, e);
        }
    }
}
