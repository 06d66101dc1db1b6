/*
 * Builds one radio button for each RotationLock constant, labelled from rotation_lock_entries in
 * the same order, plus an overlay check box that is enabled only while a lock is chosen. OK stores
 * the checked constant and the box, with the box forced off for NO_CHANGE.
 */
package app.cloner.settings.dialogs;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.lib.ViewUtils;

/**
 * Chooses the clone's screen orientation lock and whether an overlay forces it (only with a lock).
 * OK stores both; Cancel leaves the settings as they were.
 */
public class ScreenLockDialog extends AlertDialog.Builder {
    public ScreenLockDialog(Context context, CloneSettings settings) {
        super(context);
        CloneSettings.RotationLock[] values = CloneSettings.RotationLock.values();
        // labels[i] names values[i], so the array needs at least as many entries as the enum.
        CharSequence[] labels = context.getResources().getTextArray(R.array.rotation_lock_entries);
        RadioGroup group = new RadioGroup(context);
        RadioButton[] buttons = new RadioButton[values.length];
        for (int i = 0; i < values.length; i++) {
            buttons[i] = ImmersiveModeDialog.addChoice(group, labels[i]);
        }
        CheckBox overlay = new CheckBox(context);
        overlay.setText(R.string.force_rotation_lock_using_overlay);
        overlay.setChecked(settings.forceRotationLockUsingOverlay);
        // Treats the first button as no lock; this matches the NO_CHANGE checks only while
        // NO_CHANGE is the first constant.
        group.setOnCheckedChangeListener((g, checkedId) -> overlay.setEnabled(checkedId != buttons[0].getId()));
        // Checking after the listener is attached fires the listener, which sets the box's enabled
        // state.
        group.check(buttons[settings.rotationLock.ordinal()].getId());
        overlay.setEnabled(settings.rotationLock != CloneSettings.RotationLock.NO_CHANGE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(group);
        layout.addView(overlay);
        ViewUtils.setPaddingDp(layout, 16);
        setTitle(R.string.rotation_lock);
        setView(layout);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            for (int i = 0; i < values.length; i++) {
                // If no button is checked, rotationLock keeps its old value.
                if (buttons[i].isChecked()) {
                    settings.rotationLock = values[i];
                }
            }
            // A checked but disabled box with NO_CHANGE chosen stores false.
            settings.forceRotationLockUsingOverlay = overlay.isChecked() && settings.rotationLock != CloneSettings.RotationLock.NO_CHANGE;
        });
    }
}
