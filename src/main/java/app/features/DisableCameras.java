/*
 * A hidden, advanced feature keyed "disableCameras" that registers a receiver action for enabling
 * cameras. It is offered only while settings.disableDeviceAdmin is false. Turning it on shows an
 * explanatory dialog before the base class applies the change.
 */
package app.features;

import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ReceiverActions;
import app.cloner.core.settings.base.SinceVersion;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@ReceiverActions("com.ralralor.appcloner.action.ENABLE_CAMERAS@com.ralralor.appcloner.classes.DisableCameras$EnableCamerasReceiver")
@SinceVersion("1.5.10")
@Advanced
@Hidden
public class DisableCameras extends BaseFeature
{

    public DisableCameras()
    {
        super(R.drawable.ic_camera_off_black_24dp, R.string.disable_cameras_title, R.string.disable_cameras_summary, "disableCameras");
    }

    @Override
    public boolean isAvailable()
    {
        return !settings.disableDeviceAdmin;
    }

    @Override
    public void applyFeature()
    {
        // The value is read before super.applyFeature runs, so the dialog appears only while the
        // setting is still false at this point. setCancelable(false) keeps back presses and
        // outside taps from closing the dialog, so it must be closed with OK.
        if (!settings.disableCameras)
        {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.disable_cameras_title)
                    .setMessage(context.getString(R.string.disable_cameras_message_1) + "\n\n" + context.getString(R.string.disable_cameras_message_2))
                    .setPositiveButton(android.R.string.ok, null)
                    .setCancelable(false)
                    .show();
        }

        super.applyFeature();
    }

}
