/*
 * Abstract data-binding base for the change-settings layout. It holds the edit field, the mode
 * radio and the action button that a subclass hands in, plus a public viewModel field. Subclasses
 * implement setViewModel.
 */
package app.ui.changesettings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cloner.core.ui.settings.dialogs.ChangeSettingsViewModel;

/** The views of the change-settings layout that its dialog reaches, and the bound view model. */
public abstract class BaseChangeSettingsBinding extends ViewDataBinding {
    @NonNull
    public final EditText editText;
    @NonNull
    public final RadioButton modeRadioButton;
    @NonNull
    public final Button actionButton;
    @Nullable
    public ChangeSettingsViewModel viewModel;

    protected BaseChangeSettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText editText, RadioButton modeRadioButton, Button actionButton) {
        // localFieldCount is passed to ViewDataBinding as the number of observable slots the
        // subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.modeRadioButton = modeRadioButton;
        this.actionButton = actionButton;
    }

    public abstract void setViewModel(@Nullable ChangeSettingsViewModel viewModel);
}
