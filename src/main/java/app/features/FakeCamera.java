/*
 * A hidden, advanced, restricted feature keyed "fakeCamera". Its annotations declare a storage
 * read permission, a target activity, a help page, and a receiver for three actions: selecting a
 * picture and rotating it clockwise or anticlockwise. While inactive, it is applied only if the
 * host reports a donation; otherwise a snackbar asks for one.
 */
package app.features;

import app.cloner.core.settings.base.ReceiverActions;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.RequiresPermission;
import app.cloner.core.settings.base.ActivityTarget;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.HelpUrl;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import app.ui.dialogs.DialogHelper;

@ReceiverActions("com.ralralor.appcloner.action.FAKE_CAMERA_SELECT_CAMERA_PICTURE,com.ralralor.appcloner.action.FAKE_CAMERA_ROTATE_CLOCKWISE,com.ralralor.appcloner.action.FAKE_CAMERA_ROTATE_ANTI_CLOCKWISE@com.ralralor.appcloner.classes.FakeCamera$FakeCameraReceiver")
@Restricted
@RequiresPermission("android.permission.READ_EXTERNAL_STORAGE")
@ActivityTarget("com.ralralor.appcloner.classes.FakeCamera$FakeCameraActivity")
@Advanced
@HelpUrl("https://blog.example/2018/12/31/fake-calculator/")
@Hidden
public class FakeCamera extends BaseFeature
{

    public FakeCamera()
    {
        super(R.drawable.ic_camera_outline, R.string.fake_camera_title, R.string.fake_camera_summary, "fakeCamera");
    }

    @Override
    public void applyFeature()
    {
        // host is cast to DetailFragmentState, so this feature has to be applied from that host
        // type, or the cast throws. An active feature skips the donation check and always reaches
        // the base step.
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
