/*
 * Plain feature switch keyed disablePhotoMediaAccess, marked experimental and advanced; it gives
 * BaseFeature only an icon, title, help text and key.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.ExperimentalMarker;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

@ExperimentalMarker
@Advanced
@Hidden
public class DisablePhotoMediaAccess extends BaseFeature {
    public DisablePhotoMediaAccess() {
        super(R.drawable.ic_image_off_black_24dp, R.string.disable_photo_media_access__title, R.string.disable_photo_media_access__help, "disablePhotoMediaAccess");
    }
}
