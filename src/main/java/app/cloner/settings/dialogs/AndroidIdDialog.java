package app.cloner.settings.dialogs;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import java.security.SecureRandom;

import app.cloner.core.ui.settings.dialogs.ChangeSettingsViewModel;
import app.ui.changesettings.ChangeSettingsBinding;

/**
 * Builds the dialog that chooses how the clone's Android ID changes: not at all, hidden, random
 * or a custom value. Edits go to the view model; only OK writes them into settings.
 */
public class AndroidIdDialog extends AlertDialog.Builder {
    public final ChangeSettingsViewModel viewModel = new ChangeSettingsViewModel();

    public AndroidIdDialog(Context context, final CloneSettings settings) {
        super(context);
        viewModel.mode.set(settings.androidIdMode);
        viewModel.customValue = settings.customAndroidId;

        ChangeSettingsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.change_settings, null, false);
        binding.setViewModel(viewModel);
        // Fills the custom field with a new random ID of 16 hex digits.
        binding.actionButton.setOnClickListener(v ->
                binding.editText.setText(String.format("%016x", new SecureRandom().nextLong())));

        setTitle(R.string.label_change_android_id);
        setView(binding.getRoot());
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            settings.androidIdMode = viewModel.mode.get();
            settings.customAndroidId = viewModel.customValue;
            settings.changeAndroidId = settings.androidIdMode != CloneSettings.ChangeMode.NO_CHANGE;
        });
    }
}
