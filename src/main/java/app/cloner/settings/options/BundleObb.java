/*
 * Plain feature switch keyed bundleObb with its own icon, title and help text; click and display
 * come from BaseFeature.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;

import com.appcloner.sni.R;

@Advanced
@Hidden
public class BundleObb extends BaseFeature {
    public BundleObb() {
        super(R.drawable.ic_folder_download_black_24dp, R.string.bundle_obb__title, R.string.bundle_obb__help, "bundleObb");
    }
}
