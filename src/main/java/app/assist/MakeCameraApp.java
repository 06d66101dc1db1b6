/*
 * Declares a hidden feature keyed "makeCameraApp" with only an icon, title and summary; it
 * overrides nothing, so applying it and its availability are left to BaseFeature.
 */
package app.assist;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;

@SinceVersion("1.4.9")
@Hidden
public class MakeCameraApp extends BaseFeature {
    public MakeCameraApp() {
        super(R.drawable.ic_photo_camera_black_24dp, R.string.make_camera_app_title, R.string.make_camera_app_summary, "makeCameraApp");
    }
}
