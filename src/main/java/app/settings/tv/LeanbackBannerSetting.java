/*
 * Feature for a TV launcher banner image. With no banner stored, a click opens a file picker for
 * common image types, and setBannerFromIntent takes the picker's result data. With a banner
 * stored, a click runs the base click and deletes the stored asset. Setting a banner decodes the
 * picked file, scales it to fit 320 by 180, writes it as PNG through the host fragment's asset
 * provider, and then turns on both the banner flag and launcher support.
 */
package app.settings.tv;

import app.cloner.core.assets.AssetProvider;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.SinceVersion;
import app.common.DocumentPicker;
import app.common.Logger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import lib.BitmapUtils;
import app.lib.ToastUtils;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

@SinceVersion("1.4.9")
public class LeanbackBannerSetting extends BaseFeature {

    // Request code for the image picker, derived from the class hash and kept to 16 bits
    public static final int REQUEST_CODE = LeanbackBannerSetting.class.hashCode() & 0xFFFF;

    public LeanbackBannerSetting() {
        super(R.drawable.ic_photo_black_24dp, R.string.leanback_banner, R.string.leanback_banner_summary, "leanbackBannerImage");
    }

    public void setBannerFromIntent(Intent data) {
        try {
            InputStream in = DocumentPicker.openInputStream(context, data);
            Bitmap bitmap;
            try {
                // The stream is closed in finally whether decoding succeeds or throws;
                // decodeStream returns null for data it cannot read as an image, which is handled
                // just below.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                IOUtils.closeQuietly(in);
            }
            if (bitmap == null) {
                ToastUtils.showToast(R.string.leanback_banner_not_an_image);
                return;
            }
            bitmap = BitmapUtils.scale(bitmap, 320, 180, BitmapUtils.ScaleMode.FIT);

            try {
                OutputStream os = ((MyDetailFragment.DetailFragmentState) host)
                        .fragment.getAssetProvider()
                        .getOutputStream(AssetProvider.AssetNames.LEANBACK_BANNER);
                try {
                    // PNG is lossless, so the platform ignores the quality argument of 0.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, os);
                } finally {
                    IOUtils.closeQuietly(os);
                }
            } finally {
                // The bitmap is recycled even if writing throws, freeing its pixel memory; it must
                // not be used after this.
                bitmap.recycle();
            }

            // Both flags are set only after the write has succeeded, since any exception above
            // jumps to the catch and leaves them untouched.
            settings.leanbackLauncherSupport = true;
            settings.leanbackBannerImage = true;

            refresh();
        } catch (Exception e) {
            // Any failure, including a host that is not a DetailFragmentState, is logged and shown
            // as a toast, with the settings left as they were.
            Logger.error("LeanbackBannerSetting", e);
            ToastUtils.showToast(R.string.leanback_banner_error, e);
        }
    }

    @Override
    public void onClick() {
        // With no banner yet, a click picks a file instead of toggling; the flag changes only once
        // setBannerFromIntent succeeds.
        if (!settings.leanbackBannerImage) {
            DocumentPicker.pickFile(fragment, REQUEST_CODE,
                    R.string.leanback_banner, "bmp", "gif", "jpg", "png", "webp");
        } else {
            // With a banner set, the base click runs first, and then the stored image asset is
            // deleted.
            super.onClick();
            ((MyDetailFragment.DetailFragmentState) host)
                    .fragment.getAssetProvider()
                    .deleteAsset(AssetProvider.AssetNames.LEANBACK_BANNER);
        }
    }
}
