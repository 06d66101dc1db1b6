/*
 * Declares a feature keyed simpleNotifications as a plain BaseFeature, titled and summarised with
 * the image placeholder strings and shown with an image-off icon. It overrides nothing.
 */
package app.settings.notifications;

import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.19")
@Advanced
@Hidden
public class SimpleNotificationsSetting extends BaseFeature {
    public SimpleNotificationsSetting() {
        super(R.drawable.ic_image_off_black_24dp, R.string.pref_title_image_placeholder,
                R.string.pref_summary_image_placeholder, "simpleNotifications");
    }
}
