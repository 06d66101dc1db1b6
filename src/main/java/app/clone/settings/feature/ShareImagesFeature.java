/*
 * Toggle for "allowSharingImages" that runs the base toggle first. Then, if the setting is on, it
 * shows an info note keyed "allow_sharing_images_info" that the user can suppress with the
 * do-not-show-again option.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleFeature;

import com.appcloner.sni.R;

import app.lib.dialog.InfoDialog;

@Hidden
@Advanced
@Restricted
public class ShareImagesFeature extends ToggleFeature {

    public ShareImagesFeature() {
        super(R.drawable.ic_share_variant_black_24dp, R.string.allow_sharing_images, R.string.allow_sharing_images_info,
                "allowSharingImages");
    }

    @Override
    public void showDialog() {
        super.showDialog();

        // Read after super.showDialog returns, so the note follows the setting's value at that
        // moment.
        if (settings.allowSharingImages) {
            new InfoDialog(context, "allow_sharing_images_info", R.string.do_not_show_again)
                    .setTitle(R.string.allow_sharing_images)
                    .setMessage(R.string.for_apps_that_support_firebase)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
