/*
 * Copies the document the user picked into the clone's font asset and turns the default-font
 * option on, reacting only to DefaultFontFeature's request code. It removes itself from the
 * activity on its first matching result, whatever the outcome, and on a failed copy deletes the
 * asset and shows a toast.
 */
package app.clone.settings.feature;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.io.OutputStream;

import app.cloner.core.assets.AssetProvider;
import app.common.DocumentPicker;
import app.common.Logger;
import app.lib.ToastUtils;

/**
 * Takes the font file that DefaultFontFeature asked for: it becomes the clone's font asset and the
 * option is switched on. It listens for one result only.
 */
public class FontFilePickListener implements PreferenceManager.OnActivityResultListener {
    private final DefaultFontFeature feature;
    private final MainActivity activity;

    public FontFilePickListener(DefaultFontFeature feature, MainActivity activity) {
        this.feature = feature;
        this.activity = activity;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != DefaultFontFeature.fontPickRequestCode) {
            return false;
        }
        // Removed before the result is handled, so later results are not handled by this instance.
        activity.removeActivityResultListener(this);
        if (resultCode == Activity.RESULT_OK && data != null) {
            AssetProvider assetProvider = ((MyDetailFragment.DetailFragmentState) feature.host).fragment.getAssetProvider();
            try (InputStream in = DocumentPicker.openInputStream(activity, data);
                 OutputStream out = assetProvider.getOutputStream(AssetProvider.AssetNames.FONT)) {
                IOUtils.copy(in, out);
                // The option is switched on only after the whole file has been copied.
                feature.settings.changeDefaultFont = true;
                feature.update();
            } catch (Exception e) {
                Logger.error("FontFilePickListener", e);
                // A failed copy may have left part of a file, so the asset is removed.
                assetProvider.deleteAsset(AssetProvider.AssetNames.FONT);
                ToastUtils.showToast(R.string.font_file_not_read);
            }
        }
        // True marks the result as handled even when the pick was cancelled.
        return true;
    }
}
