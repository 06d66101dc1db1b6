/*
 * Color setting for the navigation bar, shown as a ColorPreference. The effective color is either
 * the status bar color or the bar's own color, depending on navigationBarColorUseStatusBarColor;
 * getSummary pushes that color to the color listeners, and hasColor reports whether it is set. A
 * ColorPickerDialog with a use status bar color checkbox edits both fields.
 */
package app.clone.settings.feature;

import app.clone.dialog.ColorPickerDialog;
import app.ui.preference.ColorPreference;

import android.preference.Preference;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.appcloner.sni.R;

import app.lib.ColorListener;
import app.lib.ViewUtils;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ToggleSetting;

@Restricted
@Advanced
@Hidden
public class NavigationBarColorPref extends ToggleSetting {
    public NavigationBarColorPref() {
        super(R.drawable.ic_palette_black_24dp, R.string.navigation_bar_color);
    }

    @NonNull
    @Override
    public Preference createPreference() {
        return new ColorPreference(context);
    }

    // No summary text; pushes the effective color to the color listeners instead.
    @Override
    public CharSequence getSummary() {
        Integer color;
        // With the flag set, the status bar color is pushed even when navigationBarColor holds a
        // different value; a null color is sent as 0.
        if (settings.navigationBarColorUseStatusBarColor) {
            color = settings.statusBarColor;
        } else {
            color = settings.navigationBarColor;
        }
        for (ColorListener listener : colorListeners)
            listener.onColorChanged(color != null ? color : 0);
        return null;
    }

    @Override
    public boolean isAvailable() {
        if (!settings.floatingApp && !settings.freeFormWindow)
            return true;
        // Floating or free-form mode clears the stored color each time availability is checked.
        settings.navigationBarColor = null;
        return false;
    }

    @Override
    public boolean hasColor() {
        Integer color;
        if (settings.navigationBarColorUseStatusBarColor) {
            color = settings.statusBarColor;
        } else {
            color = settings.navigationBarColor;
        }
        return (color != null);
    }

    @Override
    public void onClick() {
        CheckBox checkBox = new AppCompatCheckBox(context);
        checkBox.setText(R.string.use_status_bar_color);
        checkBox.setTextAppearance(context, android.R.style.TextAppearance);
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(context, settings.navigationBarColor, checkBox) {
            @Override
            public void onColorSelected(Integer color) {
                NavigationBarColorPref.this.settings.navigationBarColor = color;
                // The status bar flag is kept only with a non-null color, so picking no color also
                // clears it, while picking red with the box ticked stores red but shows the status
                // bar color.
                NavigationBarColorPref.this.settings.navigationBarColorUseStatusBarColor = (color != null && checkBox.isChecked());
                NavigationBarColorPref.this.refresh();
            }
        };
        colorPickerDialog.setTitle(R.string.navigation_bar_color).show();
        ViewUtils.setMarginDp(checkBox, -8.0F);
        // The listener is attached before setChecked, so restoring a ticked state fires it and
        // disables the picker; a box left unticked fires nothing, and the picker keeps its initial
        // state.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            colorPickerDialog.setPickerEnabled(!isChecked);
        });
        checkBox.setChecked(settings.navigationBarColorUseStatusBarColor);
    }
}
