/*
 * Fills a check box and two time fields from the quiet-time settings; timeField builds each field,
 * and isTime checks each entry on OK. Both texts have to pass before any of the three settings
 * change, so nothing is stored in part.
 */
package app.cloner.settings.dialogs;

import android.content.Context;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.lib.ViewUtils;

/**
 * Quiet time: on or off, and the hours (H:mm, 24-hour) it starts and ends. OK stores them; a time
 * that is not H:mm is refused with a message and nothing is stored. Cancel leaves them.
 */
public class NotificationQuietTimeDialog extends AlertDialog.Builder {

    public NotificationQuietTimeDialog(Context context, CloneSettings settings) {
        super(context);
        CheckBox enabled = new AppCompatCheckBox(context);
        enabled.setText(R.string.quiet_time_enabled);
        enabled.setChecked(settings.notificationQuietTime);
        EditText start = timeField(context, R.string.quiet_time_start, settings.notificationQuietTimeStart);
        EditText end = timeField(context, R.string.quiet_time_end, settings.notificationQuietTimeEnd);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setPaddingDp(layout, 20);
        layout.addView(enabled);
        layout.addView(start);
        layout.addView(end);
        setTitle(R.string.quiet_time);
        setView(layout);
        setNegativeButton(android.R.string.cancel, null);
        // The builder's button closes the dialog even when the check fails, so refused text is
        // lost.
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            String startTime = start.getText().toString().trim();
            String endTime = end.getText().toString().trim();
            // Empty fields fail too, so times are needed even with quiet time switched off.
            if (!isTime(startTime) || !isTime(endTime)) {
                Toast.makeText(context, R.string.quiet_time_invalid, Toast.LENGTH_SHORT).show();
                return;
            }
            // A start after the end, such as 22:00 to 7:00, is stored as it is.
            settings.notificationQuietTime = enabled.isChecked();
            settings.notificationQuietTimeStart = startTime;
            settings.notificationQuietTimeEnd = endTime;
        });
    }

    private static EditText timeField(Context context, int hintId, String time) {
        EditText field = new AppCompatEditText(context);
        field.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
        field.setSingleLine();
        field.setHint(hintId);
        field.setText(time);
        return field;
    }

    /** Whether the text is a time of day as H:mm or HH:mm. */
    static boolean isTime(String text) {
        // matches needs the whole text to fit: hours 0–9, 00–19 or 20–23, then minutes 00–59.
        // "7:05", "07:05" and "23:59" pass; "24:00", "7:5" and " 7:05" fail, which is why the OK
        // handler trims the text first.
        return text.matches("([01]?[0-9]|2[0-3]):[0-5][0-9]");
    }
}
