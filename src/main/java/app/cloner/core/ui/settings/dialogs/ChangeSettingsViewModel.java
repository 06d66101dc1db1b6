/*
 * Holds observable state that data binding can watch. Each of the four onXChecked methods sets the
 * mode only when called with true. A call with false, such as from a button being unchecked,
 * leaves the mode alone. The other flags start false.
 */
package app.cloner.core.ui.settings.dialogs;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.ralralor.appcloner.CloneSettings;

/**
 * The state of a change-mode dialog (ChangeSettingsBinding): the chosen mode, the custom value,
 * whether the random options are expanded, the two options and the two notes' visibility.
 */
public class ChangeSettingsViewModel {
    /**
     * Starts at NO_CHANGE, so a dialog the user never touches asks for no change.
     */
    public final ObservableField<CloneSettings.ChangeMode> mode = new ObservableField<>(CloneSettings.ChangeMode.NO_CHANGE);
    public final ObservableBoolean expanded = new ObservableBoolean();
    public final ObservableBoolean firstOptionChecked = new ObservableBoolean();
    public final ObservableBoolean secondOptionChecked = new ObservableBoolean();
    public final ObservableBoolean firstLabelVisible = new ObservableBoolean();
    public final ObservableBoolean secondLabelVisible = new ObservableBoolean();
    /**
     * A plain field rather than an observable one, so changing it notifies no binding.
     */
    public String customValue;

    public void onNoChangeChecked(boolean checked) {
        if (checked) {
            mode.set(CloneSettings.ChangeMode.NO_CHANGE);
        }
    }

    public void onHideChecked(boolean checked) {
        if (checked) {
            mode.set(CloneSettings.ChangeMode.HIDE);
        }
    }

    public void onRandomChecked(boolean checked) {
        if (checked) {
            mode.set(CloneSettings.ChangeMode.RANDOM);
        }
    }

    public void onCustomChecked(boolean checked) {
        if (checked) {
            mode.set(CloneSettings.ChangeMode.CUSTOM);
        }
    }
}
