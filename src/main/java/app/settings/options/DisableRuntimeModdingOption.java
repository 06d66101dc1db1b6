/*
 * Declares an on/off clone feature with icon, title and info text, bound through BaseFeature to
 * the disableRuntimeModdingOptions settings key.
 */
package app.settings.options;

import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@SinceVersion("1.5.2")
public class DisableRuntimeModdingOption extends BaseFeature {

    public DisableRuntimeModdingOption() {
        super(R.drawable.ic_send_black_24dp, R.string.disable_runtime_modding, R.string.disable_runtime_modding_info, "disableRuntimeModdingOptions");
    }
}
