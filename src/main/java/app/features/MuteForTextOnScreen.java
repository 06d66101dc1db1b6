/*
 * A hidden toggle whose state is the text stored in settings.muteForTextOnScreen. Applying it
 * opens MuteTextDialog with the settings object and calls onSettingChanged when that dialog is
 * dismissed.
 */
package app.features;

import app.cloner.settings.dialogs.MuteTextDialog;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

import org.apache.commons.lang3.StringUtils;

@SinceVersion("1.5.31")
@Hidden
public class MuteForTextOnScreen extends ToggleSetting
{

    public MuteForTextOnScreen()
    {
        super(R.drawable.ic_volume_mute_black, R.string.mute_for_text_on_screen_title);
    }

    @Override
    public Boolean isActive()
    {
        // Active means the text is non-blank, so null, empty and whitespace-only strings all count
        // as off.
        return StringUtils.isNotBlank(settings.muteForTextOnScreen);
    }

    @Override
    public void applyFeature()
    {
        new MuteTextDialog(context, settings)
                .setOnDismissListener(dialog -> onSettingChanged())
                .show();
    }

}
