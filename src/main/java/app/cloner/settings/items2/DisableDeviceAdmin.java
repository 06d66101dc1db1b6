/*
 * Feature entry offered only while settings.disableCameras is false; everything else is inherited
 * from BaseFeature.
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;

import com.appcloner.sni.R;

@Hidden
public class DisableDeviceAdmin extends BaseFeature {

    public DisableDeviceAdmin() {
        super(R.drawable.ic_hash_back_24dp, R.string.label_disable_device_admin, R.string.description_disable_device_admin, "disableDeviceAdmin");
    }

    @Override
    public boolean isAvailable() {
        return !settings.disableCameras;
    }
}
