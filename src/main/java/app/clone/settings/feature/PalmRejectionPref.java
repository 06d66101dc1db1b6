/*
 * Settings entry for palm rejection, whose state is a width percentage where zero means off. A
 * click first turns it on with a starting value where the release allows, then opens a
 * PalmRejectionDialog on the host fragment's activity to tune it.
 */
package app.clone.settings.feature;

import app.ui.dialogs.DialogHelper;
import app.cloner.settings.dialogs.PalmRejectionDialog;

import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ToggleSetting;

@Restricted
@SinceVersion("1.5.29")
@Advanced
@Hidden
public class PalmRejectionPref extends ToggleSetting {
    public PalmRejectionPref() {
        super(R.drawable.ic_hand_phone_black, R.string.palm_rejection);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.prevents_processing_swipe_and_touch_events_starting_from_the_left_or_right_edge_of_the_screen);
    }

    @Override
    public Boolean isActive() {
        return (settings.palmRejectionWidthPercentage > 0);
    }

    @Override
    public void onClick() {
        if (settings.palmRejectionWidthPercentage == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // This needs Android 7.1 or newer; the starting width of 5 is set before the
                // dialog opens, so dismissing it unchanged leaves the entry active.
                settings.palmRejectionWidthPercentage = 5;
            } else {
                DialogHelper.showMessage(new AlertDialog.Builder(context).
                                setTitle(R.string.palm_rejection),
                        context.getString(R.string.requires_android_version_x_or_newer, "7.1"),
                        android.R.string.ok, null);
                return;
            }
        }
        // An already non-zero width skips the version check and goes straight to the dialog.
        PalmRejectionDialog dialog = new PalmRejectionDialog(((MyDetailFragment.DetailFragmentState) host).fragment.getActivity(), settings);
        dialog.setOnDismissListener(di -> {
            refresh();
            // The dialog's overlay is hidden after the entry refreshes, on every dismissal.
            dialog.overlay.hide();
        }).show();
    }
}
