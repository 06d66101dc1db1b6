/*
 * Lets the user pick a fixed calendar date, stored as three ints in settings, where zero in any of
 * them means no fake date. Activation either clears the date or, for hosts reporting a small
 * donation, opens a date picker seeded with today and stores the chosen day. isChanged decides
 * which of the two paths runs.
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.ToggleSetting;
import app.ui.dialogs.DialogHelper;

import android.app.DatePickerDialog;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import java.util.Calendar;

@Restricted
@SinceVersion("1.5.22")
@Advanced
@Hidden
public class FakeDate extends ToggleSetting {

    public FakeDate() {
        super(R.drawable.ic_calendar_remove, R.string.label_fake_date);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.description_fake_date);
    }

    @Override
    public Boolean isChanged() {
        // All three parts must be non-zero; if any is 0 the date counts as unset and the next
        // activation opens the picker again.
        return settings.fakeDateYear != 0 && settings.fakeDateMonth != 0 && settings.fakeDateDay != 0;
    }

    @Override
    public void onActivate() {
        if (!isChanged()) {
            // host must be a MyDetailFragment.DetailFragmentState or this cast throws. Without the
            // donation only a snackbar is shown and nothing changes.
            if (!((MyDetailFragment.DetailFragmentState) host).hasSmallDonation()) {
                DialogHelper.showSnackbar(MainActivity.getInstance(), R.string.donation_small_required_message, false);
                return;
            }
            final Calendar calendar = Calendar.getInstance();
            // Cancelling the picker never calls this listener, so all three fields stay at 0.
            new DatePickerDialog(context,
                    (view, year, month, dayOfMonth) -> {
                        // Storing month + 1 keeps the first month non-zero: the picker reports it
                        // as 0, which isChanged would otherwise read as unset, and it is saved as
                        // 1, so stored months run 1 to 12.
                        settings.fakeDateYear = year;
                        // DatePicker months are zero-based
                        settings.fakeDateMonth = month + 1;
                        settings.fakeDateDay = dayOfMonth;

                        notifyChanged();

                        new AlertDialog.Builder(context)
                                .setTitle(R.string.label_fake_date)
                                .setMessage(R.string.fake_date_toast)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    },
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                    .show();
        } else {
            // Zeroing all three sets isChanged back to false, so the next activation goes through
            // the donation check again.
            settings.fakeDateYear = 0;
            settings.fakeDateMonth = 0;
            settings.fakeDateDay = 0;

            notifyChanged();
        }
    }
}
