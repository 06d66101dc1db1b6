/*
 * Settings entry for the font scale. It counts as active whenever the stored scale differs from 1,
 * shows that scale as a percentage, and edits it through a FontScaleDialog that refreshes the
 * entry when dismissed.
 */
package app.clone.settings.feature;

import app.cloner.settings.dialogs.FontScaleDialog;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;

import java.util.Locale;

@Restricted
@SinceVersion("1.4.6")
@Advanced
@Hidden
public class FontScalePref extends ToggleSetting {
    public FontScalePref() {
        super(R.drawable.ic_format_size_black_24dp, R.string.font_scale);
    }

    @Override
    public CharSequence getSummary() {
        if (!isActive())
            return null;
        // The scale is multiplied by 100, rounded and printed with English digits, so 1.25 becomes
        // 125 and shows as 125%.
        return String.format(Locale.ENGLISH, "%d", Math.round(settings.fontScale * 100f)) + "%";
    }

    @Override
    public Boolean isActive() {
        return (settings.fontScale != 1f);
    }

    @Override
    public void onClick() {
        new FontScaleDialog(context, settings).
                setOnDismissListener(di -> refresh()).
                show();
    }
}
