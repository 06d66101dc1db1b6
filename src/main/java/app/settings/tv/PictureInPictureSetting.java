/*
 * Feature for picture-in-picture support. Its preference is disabled on platforms older than
 * Android N. A click shows a setup dialog while support is off, and falls back to the base click
 * while it is on.
 */
package app.settings.tv;

import app.cloner.settings.dialogs.PictureInPictureDialog;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.ItemHost;
import app.cloner.core.settings.base.SinceVersion;

import android.os.Build;
import android.preference.Preference;

import com.appcloner.sni.R;

@SinceVersion("1.4.12")
public class PictureInPictureSetting extends BaseFeature {

    public PictureInPictureSetting() {
        super(R.drawable.ic_picture_in_picture_black_24dp, R.string.picture_in_picture, R.string.picture_in_picture_summary, "pictureInPictureSupport");
    }

    @Override
    public Preference createPreference(ItemHost host) {
        Preference preference = super.createPreference(host);

        // The codename check keeps the row enabled on N preview builds, which report the older SDK
        // number but the codename "N".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && !"N".equals(Build.VERSION.CODENAME)) {
            preference.setEnabled(false);
        }

        return preference;
    }

    @Override
    public void onClick() {
        // Only the off state opens the dialog, so turning the feature on goes through the dialog,
        // and the row refreshes once it is dismissed.
        if (!settings.pictureInPictureSupport) {
            new PictureInPictureDialog(context, settings)
                    .setOnDismissListener(dialog -> refresh())
                    .show();
        } else {
            super.onClick();
        }
    }
}
