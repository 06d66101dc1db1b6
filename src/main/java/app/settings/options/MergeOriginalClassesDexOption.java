/*
 * Feature for the mergeOriginalClassesDex key that is offered in every cloning mode except
 * MANIFEST. After a click has been handled, it shows a warning whenever the flag ends up on.
 */
package app.settings.options;

import app.cloner.core.settings.base.BaseFeature;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

public class MergeOriginalClassesDexOption extends BaseFeature {

    public MergeOriginalClassesDexOption() {
        super(R.drawable.ic_healing_black_24dp, R.string.merge_original_classes_dex, R.string.merge_original_classes_dex_info, "mergeOriginalClassesDex");
    }

    @Override
    public boolean isAvailable() {
        // Availability is re-evaluated from settings.cloningMode, so switching to MANIFEST mode
        // hides the option.
        return settings.cloningMode != CloneSettings.CloningMode.MANIFEST;
    }

    @Override
    public void onClick() {
        // The base handling runs first, so the warning below reacts to the new value and appears
        // only when the flag was just turned on.
        super.onClick();
        if (settings.mergeOriginalClassesDex) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.merge_original_classes_dex)
                    .setMessage(R.string.merge_original_classes_dex_warning)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
