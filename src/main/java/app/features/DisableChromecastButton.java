/*
 * A hidden, advanced, restricted on/off feature. Enabling it below Android 4.2 is refused with an
 * API-level message; in every other case the base class applies it.
 */
package app.features;

import app.ui.dialogs.DialogHelper;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

@Restricted
@Advanced
@Hidden
public class DisableChromecastButton extends BaseFeature
{

    public DisableChromecastButton()
    {
        super(R.drawable.ic_cast_off_black, R.string.disable_chromecast_button_title, R.string.disable_chromecast_button_summary, "disableChromecastButton");
    }

    @Override
    public void applyFeature()
    {
        // Turning the feature off is never blocked, because the version check applies only while
        // the setting is still false.
        if (!settings.disableChromecastButton && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            DialogHelper.showMessage(new AlertDialog.Builder(context)
                            .setTitle(R.string.disable_chromecast_button_title),
                    context.getString(R.string.api_requirement_message, "4.2"), android.R.string.ok, null);
        }
        else
        {
            super.applyFeature();
        }
    }

}
