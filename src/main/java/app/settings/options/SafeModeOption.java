/*
 * Declares an on/off feature with icon, title and info text for the safeMode settings key.
 */
package app.settings.options;

import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

public class SafeModeOption extends BaseFeature {

    public SafeModeOption() {
        super(R.drawable.ic_seatbelt, R.string.safe_mode, R.string.safe_mode_info, "safeMode");
    }
}
