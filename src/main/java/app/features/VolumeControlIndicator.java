/*
 * A hidden, advanced, restricted toggle whose state is settings.volumeControlIndicator, edited
 * through VolumeKeyDialog; dismissing the dialog triggers onSettingChanged. The feature is offered
 * only while none of the three volume-key action settings is assigned.
 */
package app.features;

import app.cloner.settings.dialogs.VolumeKeyDialog;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

@Restricted
@SinceVersion("1.5.21")
@Advanced
@Hidden
public class VolumeControlIndicator extends ToggleSetting
{

    public VolumeControlIndicator()
    {
        super(R.drawable.ic_volume_up_black_24dp, R.string.volume_control_indicator_title);
    }

    @Override
    public CharSequence getSummary()
    {
        return context.getString(R.string.volume_control_indicator_summary);
    }

    @Override
    public Boolean isActive()
    {
        // Any value other than NO_CHANGE counts as active, so the toggle reflects whatever the
        // dialog chose.
        return settings.volumeControlIndicator != CloneSettings.VolumeControlIndicator.NO_CHANGE;
    }

    // Only available while no volume key has an action assigned
    @Override
    public boolean isAvailable()
    {
        return settings.volumeUpKeyAction == CloneSettings.Action.NONE
                && settings.volumeDownKeyAction == CloneSettings.Action.NONE
                && settings.volumeUpDownKeyAction == CloneSettings.Action.NONE;
    }

    @Override
    public void applyFeature()
    {
        // The dialog receives the shared settings object, and onSettingChanged runs on every
        // dismissal, whatever was chosen.
        new VolumeKeyDialog(context, settings)
                .setOnDismissListener(dialog -> onSettingChanged())
                .show();
    }

}
