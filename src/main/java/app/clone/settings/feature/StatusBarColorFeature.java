/*
 * Action entry for an optional status bar color, drawn with a ColorPreference, where a null
 * statusBarColor means unset. getSummary pushes the color, or transparent when unset, to every
 * registered ColorListener and returns no text. The picker dialog writes the chosen color back and
 * calls update. The entry is unavailable in free-form window mode, and the availability check then
 * also clears the color.
 */
package app.clone.settings.feature;

import app.clone.dialog.ColorPickerDialog;
import app.cloner.core.settings.base.ActionFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.ui.preference.ColorPreference;
import app.lib.ColorListener;

import android.graphics.Color;
import android.preference.Preference;

import androidx.annotation.NonNull;

import com.appcloner.sni.R;

@Hidden
@Advanced
@Restricted
public class StatusBarColorFeature extends ActionFeature {

    public StatusBarColorFeature() {
        super(R.drawable.ic_palette_black_24dp, R.string.status_bar_color_title);
    }

    @NonNull
    @Override
    public Preference createPreference() {
        return new ColorPreference(context);
    }

    @Override
    public CharSequence getSummary() {
        Integer statusBarColor = settings.statusBarColor;
        for (ColorListener colorListener : colorListeners) {
            colorListener.onColorChanged(statusBarColor != null ? statusBarColor : Color.TRANSPARENT);
        }
        return null;
    }

    @Override
    public boolean isAvailable() {
        if (settings.freeFormWindow) {
            // Because the color is cleared here, a color chosen earlier is dropped as soon as
            // availability is checked with freeFormWindow on.
            settings.statusBarColor = null;
            return false;
        }
        return true;
    }

    @Override
    public Boolean isSet() {
        return settings.statusBarColor != null;
    }

    @Override
    public void showDialog() {
        new ColorPickerDialog(context, settings.statusBarColor, null) {
            @Override
            public void onColorSelected(Integer newColor) {
                // newColor may be null, which makes the setting unset again and turns isSet false.
                settings.statusBarColor = newColor;
                StatusBarColorFeature.this.update();
            }
        }.setTitle(R.string.status_bar_color_title).show();
    }
}
