/*
 * A hidden, advanced, restricted feature keyed "hideScreenMirroring" with the same donation gate
 * as FakeCamera. While inactive, it is applied only when the host reports a donation, and a
 * snackbar on the main activity asks for one otherwise. Once active, the base class handles it
 * without the check.
 */
package app.features;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import app.ui.dialogs.DialogHelper;

@Restricted
@SinceVersion("1.5.29")
@Advanced
@Hidden
public class HideScreenMirroring extends BaseFeature
{

    public HideScreenMirroring()
    {
        super(R.drawable.ic_television_classic_off_black, R.string.hide_screen_mirroring_title, R.string.hide_screen_mirroring_summary, "hideScreenMirroring");
    }

    @Override
    public void applyFeature()
    {
        if (!isActive() && !((MyDetailFragment.DetailFragmentState) host).isDonated())
        {
            DialogHelper.showSnackbar(MainActivity.getInstance(), R.string.donation_small_required_message, false);
        }
        else
        {
            super.applyFeature();
        }
    }

}
