/*
 * Reads each named public CloneSettings field by reflection while the dialog is built. It shows a
 * check box for a Boolean value and a labelled action spinner for any other value, and on OK
 * writes each view's state back to the same field by name. Entry i of keys, labelIds and views
 * belong together, so labelIds needs at least as many entries as keys.
 */
package app.cloner.settings.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import java.lang.reflect.Field;

import app.lib.ViewUtils;

/**
 * Builds a dialog that edits some CloneSettings fields, named by their keys: a check box for each
 * boolean, a choice of action for each StartExitAction. OK stores them all, Cancel leaves them.
 */
public class FieldsDialog extends AlertDialog.Builder {
    /** The check box or spinner of each key, in order. */
    public final View[] views;

    public FieldsDialog(Context context, CloneSettings settings, int titleId, int[] labelIds, String... keys) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setPaddingDp(layout, 20);
        views = new View[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // A key with no public field throws IllegalArgumentException here, before the dialog
            // is ever shown.
            Object value = get(settings, keys[i]);
            if (value instanceof Boolean) {
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(labelIds[i]);
                checkBox.setChecked((Boolean) value);
                views[i] = checkBox;
            } else {
                TextView label = new TextView(context);
                label.setText(labelIds[i]);
                layout.addView(label);
                Spinner spinner = new Spinner(context);
                // Spinner position equals enum ordinal, so start_exit_actions has to list its
                // entries in StartExitAction order; with the second constant stored, position 1 is
                // selected.
                spinner.setAdapter(ArrayAdapter.createFromResource(context, R.array.start_exit_actions,
                        android.R.layout.simple_spinner_dropdown_item));
                spinner.setSelection(((CloneSettings.StartExitAction) value).ordinal());
                views[i] = spinner;
            }
            layout.addView(views[i]);
        }
        setTitle(titleId);
        setView(layout);
        setNegativeButton(android.R.string.cancel, null);
        // Check boxes give back a boxed Boolean and spinners the constant at their selected
        // position, so a spinner at position 2 writes StartExitAction.values()[2].
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            for (int i = 0; i < keys.length; i++) {
                set(settings, keys[i], views[i] instanceof CheckBox
                        ? (Object) ((CheckBox) views[i]).isChecked()
                        : CloneSettings.StartExitAction.values()[((Spinner) views[i]).getSelectedItemPosition()]);
            }
        });
    }

    private static Object get(CloneSettings settings, String key) {
        try {
            return field(key).get(settings);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(CloneSettings settings, String key, Object value) {
        try {
            field(key).set(settings, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * getField finds only public fields, inherited ones included; a missing field becomes an
     * IllegalArgumentException that names the key.
     */
    private static Field field(String key) {
        try {
            return CloneSettings.class.getField(key);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No setting " + key, e);
        }
    }
}
