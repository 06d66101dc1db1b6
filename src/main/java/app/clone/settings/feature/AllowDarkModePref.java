/*
 * Settings item for force dark mode that passes the key allowDarkMode to BaseFeature and refuses
 * to switch the flag on when the device runs below Android 10.
 */
package app.clone.settings.feature;

import app.ui.dialogs.DialogHelper;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.BaseFeature;

@SinceVersion("1.5.30")
@Hidden
public class AllowDarkModePref extends BaseFeature {
    public AllowDarkModePref() {
        super(R.drawable.ic_brightness_2_black, R.string.force_dark_mode, R.string.allows_to_apply_automatic_dark_theme_to_apps,
                "allowDarkMode");
    }

    @Override
    public void onClick() {
        // Only the off-to-on case is checked; with the flag already set, the click falls through
        // to the base class on any release.
        if (!settings.allowDarkMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            DialogHelper.showMessage(new AlertDialog.Builder(context).
                            setTitle(R.string.force_dark_mode),
                    context.getString(R.string.requires_android_version_x_or_newer, "10"),
                    android.R.string.ok, null);
            return;
        }
        super.onClick();
    }
}
