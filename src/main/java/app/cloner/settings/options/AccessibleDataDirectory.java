/*
 * Turns access to the clone's private data directory on or off, and shows that directory's
 * /data/data path in the summary. Every click first passes a donation check before it reaches
 * BaseFeature. The host must be a DetailFragmentState, or the casts throw.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.ui.dialogs.DialogHelper;

import android.annotation.SuppressLint;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.fragment.MyDetailFragment;

@Restricted
@SinceVersion("1.5.18")
@Advanced
@Hidden
public class AccessibleDataDirectory extends BaseFeature {
    public AccessibleDataDirectory() {
        super(R.drawable.ic_folder_lock_open_black_24dp, R.string.accessible_data_directory__title,
                0, "accessibleDataDirectory");
    }

    @SuppressLint("SdCardPath")
    @Override
    public CharSequence getSummary() {
        // For a package named a.b this gives "/data/data/a.b", which is formatted into the
        // description string.
        StringBuilder builder = new StringBuilder("/data/data/");
        builder.append(((MyDetailFragment.DetailFragmentState) host).getPackageName());
        return context.getString(R.string.accessible_data_directory__description, builder.toString());
    }

    @Override
    public void onClick() {
        // The guard applies only while the flag is off. Switching the feature off always reaches
        // the base click, but switching it on needs the donation unlock.
        if (!settings.accessibleDataDirectory && !((MyDetailFragment.DetailFragmentState) host).isDonationUnlocked()) {
            DialogHelper.showSnackbar(MainActivity.getInstance(), R.string.donation_required_message, false);
            return;
        }

        super.onClick();
    }
}
