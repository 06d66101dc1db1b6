/*
 * Plain on/off settings item that passes the key noRelayoutOnRotation to BaseFeature, with no
 * overrides; its subtitle says it disables recreating the activity on configuration changes.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

@SinceVersion("1.4.18")
@Hidden
public class NoRelayoutOnRotationPref extends BaseFeature {
    public NoRelayoutOnRotationPref() {
        super(R.drawable.ic_screen_rotation_black_24dp, R.string.disable_content_relayout_on_orientation_changes, R.string.disables_recreating_the_activity_on_configuration_changes,
                "noRelayoutOnRotation");
    }
}
