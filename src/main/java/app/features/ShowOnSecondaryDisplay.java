/*
 * A hidden, advanced, restricted toggle backed by settings.showOnSecondaryDisplay, with a fixed
 * summary string. Applying it opens ProjectorDialog with the settings object and calls
 * onSettingChanged once that dialog is dismissed. Enabling it is refused below Android 8.0.
 */
package app.features;

import app.ui.dialogs.DialogHelper;
import app.cloner.settings.dialogs.ProjectorDialog;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.29")
@Advanced
@Hidden
public class ShowOnSecondaryDisplay extends ToggleSetting
{

    public ShowOnSecondaryDisplay()
    {
        super(R.drawable.ic_projector_screen_black, R.string.show_on_secondary_display_title);
    }

    @Override
    public CharSequence getSummary()
    {
        return context.getString(R.string.show_on_secondary_display_summary);
    }

    @Override
    public Boolean isActive()
    {
        return settings.showOnSecondaryDisplay;
    }

    @Override
    public void applyFeature()
    {
        // Only enabling is blocked by the version check; when the setting is already true, the
        // dialog opens on any API level.
        if (!settings.showOnSecondaryDisplay && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            DialogHelper.showMessage(new AlertDialog.Builder(context)
                            .setTitle(R.string.show_on_secondary_display_title),
                    context.getString(R.string.api_requirement_message, "8.0"), android.R.string.ok, null);
        }
        else
        {
            // onSettingChanged is called on every dismissal, whether or not the dialog changed
            // anything.
            new ProjectorDialog(context, settings)
                    .setOnDismissListener(dialog -> onSettingChanged())
                    .show();
        }
    }

}
