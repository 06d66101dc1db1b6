/*
 * Settings entry that opens an ImmersiveModeDialog on the shared settings and refreshes itself
 * when the dialog is dismissed; its summary is a fixed description string.
 */
package app.clone.settings.feature;

import app.cloner.settings.dialogs.ImmersiveModeDialog;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.17")
@Advanced
@Hidden
public class ImmersiveModePref extends ToggleSetting {
    public ImmersiveModePref() {
        super(R.drawable.ic_fullscreen_black_24dp, R.string.immersive_mode_fullscreen_mode);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.enables_hide_navigation_status_bars_as_well_as_the_possibility_to_enter_revealing_hidden_bars_specifically_using_the_swipes_from_the_edges_of_the_screen);
    }

    @Override
    public Boolean isActive() {
        // Active if either flag is set, so choosing to prevent immersive mode also marks the entry
        // as in use.
        return (settings.immersiveMode || settings.preventImmersiveMode);
    }

    @Override
    public void onClick() {
        new ImmersiveModeDialog(context, settings).
                setOnDismissListener(di -> refresh()).
                show();
    }
}
