/*
 * Feature switch for keeping the flashlight on while the app is open, with no overrides of its
 * own. Its constructor passes an icon, title, summary and a key string that, as in the other
 * features here, matches a settings field name.
 */
package app.settings.system;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@Restricted
@RequiresPermission({
        "android.permission.CAMERA",
        "android.permission.FLASHLIGHT"
})
@SinceVersion("1.5.32")
@Advanced
@Hidden
public class FlashlightSetting extends BaseFeature {

    public FlashlightSetting() {
        super(R.drawable.ic_flashlight_black, R.string.flashlight_while_app_open, R.string.flashlight_while_app_open_summary, "flashlightWhileAppOpen");
    }
}
