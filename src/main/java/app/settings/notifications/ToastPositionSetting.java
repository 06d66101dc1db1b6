/*
 * Defines a BaseFeature keyed toastPosition, with 0 in the summary position. It overrides
 * showDialog to open a ToastPositionDialog that works on the shared settings object.
 */
package app.settings.notifications;

import app.cloner.main.settings.dialog.ToastPositionDialog;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.32")
@Advanced
@Hidden
public class ToastPositionSetting extends BaseFeature {
    public ToastPositionSetting() {
        super(R.drawable.ic_message_settings_variant_black, R.string.pref_title_toast_position, 0, "toastPosition");
    }

    @Override
    public void showDialog() {
        // onSettingChanged runs on every dismissal, whether or not anything in the dialog changed.
        new ToastPositionDialog(context, settings)
                .setOnDismissListener(d -> onSettingChanged())
                .show();
    }
}
