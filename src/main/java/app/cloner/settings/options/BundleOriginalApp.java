/*
 * Feature switch whose enabling is refused with an alert when the host fragment's mAppBundle flag
 * is set; all other clicks go to BaseFeature.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;

@SinceVersion("1.5.32")
@Advanced
@Hidden
public class BundleOriginalApp extends BaseFeature {
    public BundleOriginalApp() {
        super(R.drawable.ic_folder_heart_black, R.string.bundle_original_app__title, R.string.bundle_original_app__help, "bundleOriginalApp");
    }

    @Override
    public void onClick() {
        // Only turning it on is checked; with the flag already on, the click always reaches the
        // base handler so it can be switched off. The alert joins the incompatibility text and the
        // advanced-feature hint with a blank line.
        if (!settings.bundleOriginalApp && ((MyDetailFragment.DetailFragmentState) host).getFragment().mAppBundle) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.bundle_original_app__title)
                    .setMessage(context.getString(R.string.clone_settings_apk_incompatible) + "\n\n" + context.getString(R.string.advanced_feature_hint))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            super.onClick();
        }
    }
}
