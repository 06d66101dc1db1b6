/*
 * Action entry for the toolbar color, which is toolbarColor or, when toolbarColorUseStatusBarColor
 * is set, the status bar color. getSummary and isSet resolve that choice the same way, and
 * getSummary pushes the result, or transparent, to each ColorListener. showDialog adds a "use
 * status bar color" checkbox to the picker that disables manual picking while it is checked.
 */
package app.clone.settings.feature;

import app.clone.dialog.ColorPickerDialog;
import app.cloner.core.settings.base.ActionFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.ui.preference.ColorPreference;
import app.lib.ColorListener;
import app.lib.ViewUtils;

import android.graphics.Color;
import android.preference.Preference;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.appcloner.sni.R;

@Hidden
@Advanced
@Restricted
public class ToolbarColorFeature extends ActionFeature {

    public ToolbarColorFeature() {
        super(R.drawable.ic_palette_black_24dp, R.string.toolbar_color_title);
    }

    @NonNull
    @Override
    public Preference createPreference() {
        return new ColorPreference(context);
    }

    @Override
    public CharSequence getSummary() {
        // Example: with the flag on and statusBarColor null, listeners get transparent even if
        // toolbarColor holds a color.
        Integer toolbarColor = settings.toolbarColorUseStatusBarColor ? settings.statusBarColor : settings.toolbarColor;
        for (ColorListener colorListener : colorListeners) {
            colorListener.onColorChanged(toolbarColor != null ? toolbarColor : Color.TRANSPARENT);
        }
        return null;
    }

    @Override
    public Boolean isSet() {
        return (settings.toolbarColorUseStatusBarColor ? settings.statusBarColor : settings.toolbarColor) != null;
    }

    @Override
    public void showDialog() {
        AppCompatCheckBox checkBox = new AppCompatCheckBox(context);
        checkBox.setText(R.string.use_status_bar_color);
        checkBox.setTextAppearance(context, android.R.style.TextAppearance);

        ColorPickerDialog dialog = new ColorPickerDialog(context, settings.toolbarColor, checkBox) {
            @Override
            public void onColorSelected(Integer newColor) {
                settings.toolbarColor = newColor;
                // The flag is kept only with a non-null selection, so clearing the color also
                // stops following the status bar color.
                settings.toolbarColorUseStatusBarColor = newColor != null && checkBox.isChecked();
                ToolbarColorFeature.this.update();
            }
        };
        dialog.setTitle(R.string.toolbar_color_title).show();

        // The checkbox is adjusted after show, once the dialog has taken it as its extra view.
        ViewUtils.setStartMargin(checkBox, -8.0f);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> dialog.setPickerEnabled(!isChecked));
        // setChecked runs after the listener is attached, so a stored true fires the listener and
        // disables the picker.
        checkBox.setChecked(settings.toolbarColorUseStatusBarColor);
    }
}
