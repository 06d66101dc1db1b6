package app.cloner.settings.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.appcloner.sni.R;

/**
 * OK of the clone number dialog without the full version: the free version clones only number 1
 * and no batch (the clone run's limit), so other choices are refused with the reason and the
 * dialog stays; otherwise the settings are saved and the dialog closes.
 */
public class SaveButtonClickListener implements View.OnClickListener {
    private final BatchCloneDialog dialog;
    private final Button button;

    public SaveButtonClickListener(BatchCloneDialog dialog, Button button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        if (dialog.state.batchCloning.get() || dialog.getCloneNumber() != 1) {
            Toast.makeText(button.getContext(), R.string.buy_full_version_to_remove_the_limitation_of_max_2_clones,
                    Toast.LENGTH_LONG).show();
            return;
        }
        dialog.saveSettings();
        dialog.dialog.dismiss();
    }
}
