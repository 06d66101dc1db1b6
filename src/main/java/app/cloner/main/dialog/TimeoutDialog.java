package app.cloner.main.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/**
 * Picks a time in seconds (0 for none) for the int CloneSettings field it is given, from the
 * choices of R.array.timeout_entries. OK stores the choice; cancel leaves it.
 */
public class TimeoutDialog extends AlertDialog.Builder {
    /** The choices in seconds, in the order of R.array.timeout_entries. */
    static final int[] VALUES = {0, 5, 10, 15, 30, 60, 120, 300, 600, 1800, 3600};
    private int choice;

    public TimeoutDialog(Context context, CloneSettings settings, int titleId, String fieldName) {
        super(context);
        int value = get(settings, fieldName);
        choice = 0;
        for (int i = 0; i < VALUES.length; i++) {
            if (VALUES[i] == value) {
                choice = i;
            }
        }
        setTitle(titleId);
        setSingleChoiceItems(R.array.timeout_entries, choice, (dialog, which) -> choice = which);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> set(settings, fieldName, VALUES[choice]));
    }

    private static int get(CloneSettings settings, String fieldName) {
        try {
            return CloneSettings.class.getField(fieldName).getInt(settings);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No setting " + fieldName, e);
        }
    }

    private static void set(CloneSettings settings, String fieldName, int value) {
        try {
            CloneSettings.class.getField(fieldName).setInt(settings, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No setting " + fieldName, e);
        }
    }

    /** The time as the summary shows it; empty for none. */
    public static String formatValue(Context context, int seconds) {
        if (seconds == 0) {
            return "";
        }
        if (seconds % 3600 == 0) {
            return context.getResources().getQuantityString(R.plurals.timeout_hours, seconds / 3600, seconds / 3600);
        }
        if (seconds % 60 == 0) {
            return context.getResources().getQuantityString(R.plurals.timeout_minutes, seconds / 60, seconds / 60);
        }
        return context.getResources().getQuantityString(R.plurals.timeout_seconds, seconds, seconds);
    }
}
