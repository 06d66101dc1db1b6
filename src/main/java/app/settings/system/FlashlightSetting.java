package app.settings.system;

import app.main.core.settings.framework.Advanced;
import app.main.core.settings.framework.BaseFeature;
import app.main.core.settings.framework.Hidden;
import app.main.core.settings.framework.RequiresPermission;
import app.main.core.settings.framework.Restricted;
import app.main.core.settings.framework.SinceVersion;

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
        super(R.drawable.ic_flashlight_black, 2131886616, 2131886615, "flashlightWhileAppOpen");
    }
}
