/*
 * Defines a color entry for notifications, which either uses its own color or reuses the status
 * bar color and can also tint the status bar icon. getSummary shows the color by pushing the
 * effective value to colorListeners instead of returning text. showDialog places two checkboxes
 * under a color picker and writes all three settings when a color is picked.
 */
package app.settings.notifications;

import app.clone.dialog.ColorPickerDialog;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleSetting;
import app.ui.preference.ColorPreference;

import android.preference.Preference;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.appcloner.sni.R;

import app.lib.ColorListener;
import app.lib.ViewUtils;

@Restricted
@Advanced
public class NotificationColorSetting extends ToggleSetting {
    public NotificationColorSetting() {
        super(R.drawable.ic_palette_black_24dp, R.string.pref_title_notification_color);
    }

    @Override
    public @NonNull Preference createPreference() {
        return new ColorPreference(context);
    }

    @Override
    public CharSequence getSummary() {
        // Example: with the status-bar flag on and statusBarColor null, color is null and each
        // listener receives 0. hasColor then reports false.
        Integer color = settings.notificationColorUseStatusBarColor ? settings.statusBarColor : settings.notificationColor;
        for (ColorListener listener : colorListeners) {
            listener.onColorChanged(color != null ? color : 0);
        }
        return null;
    }

    @Override
    public boolean hasColor() {
        return (settings.notificationColorUseStatusBarColor ? settings.statusBarColor : settings.notificationColor) != null;
    }

    @Override
    public void showDialog() {
        final CheckBox useStatusBarColor = new AppCompatCheckBox(context);
        useStatusBarColor.setText(R.string.pref_title_use_status_bar_color_for_notification);
        useStatusBarColor.setTextAppearance(context, android.R.style.TextAppearance);

        final CheckBox tintStatusBarIcon = new AppCompatCheckBox(context);
        tintStatusBarIcon.setText(R.string.tint_status_bar_icon);
        tintStatusBarIcon.setTextAppearance(context, android.R.style.TextAppearance);

        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(useStatusBarColor);
        linearLayout.addView(tintStatusBarIcon);

        ViewUtils.setStartPadding(tintStatusBarIcon, 8.0F);

        // The picker starts from notificationColor even when the status-bar option is ticked.
        final ColorPickerDialog colorDialog = new ColorPickerDialog(context, settings.notificationColor, linearLayout) {
            @Override
            public void onColorSelected(Integer color) {
                NotificationColorSetting.this.settings.notificationColor = color;
                // The status-bar flag is kept only together with a real color, so picking null
                // clears it even if the box is ticked.
                NotificationColorSetting.this.settings.notificationColorUseStatusBarColor = color != null && useStatusBarColor.isChecked();
                NotificationColorSetting.this.settings.notificationTintStatusBarIcon = tintStatusBarIcon.isChecked();
                NotificationColorSetting.this.onSettingChanged();
            }
        };
        colorDialog.setTitle(R.string.pref_title_notification_color).show();

        // offset the options layout once the dialog is shown
        ViewUtils.setStartMargin(linearLayout, -8.0F);

        // The listener is attached before the saved state is applied, so restoring a true flag
        // also calls setUseStatusBarColor(true) on the picker. A false flag fires nothing because
        // the box starts unchecked.
        useStatusBarColor.setOnCheckedChangeListener((v, isChecked) -> colorDialog.setUseStatusBarColor(isChecked));
        useStatusBarColor.setChecked(settings.notificationColorUseStatusBarColor);
        tintStatusBarIcon.setChecked(settings.notificationTintStatusBarIcon);
    }
}
