/*
 * Feature switch keyed fileAccessMonitor whose click is gated by the small donation tier before it
 * reaches BaseFeature.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.ExperimentalMarker;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;

import app.ui.dialogs.DialogHelper;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.fragment.MyDetailFragment;

@ExperimentalMarker
@Advanced
@Hidden
public class FileAccessMonitor extends BaseFeature {
    public FileAccessMonitor() {
        super(R.drawable.ic_file_eye_black_24dp, R.string.file_access_monitor__title, R.string.file_access_monitor__help, "fileAccessMonitor");
    }

    @Override
    public void onClick() {
        // Without the small donation unlock the click ends at a snackbar and never reaches the
        // base handler, unless the settings flag tested here is already set.
        if (!settings.accessibleDataDirectory && !((MyDetailFragment.DetailFragmentState) host).isSmallDonationUnlocked()) {
            DialogHelper.showSnackbar(MainActivity.getInstance(), R.string.donation_small_required_message, false);
            return;
        }

        super.onClick();
    }
}
