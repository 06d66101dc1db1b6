package app.cloner.core.settings.base;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

import java.util.Objects;

/**
 * A choice among values (enum constants or strings) stored in the CloneSettings field the key
 * names, labelled by the entries array in the same order. A click shows the choices; the summary
 * is the label of the stored value. The state is on when the value differs from the default.
 */
public class BaseListPreference extends ToggleSetting {
    public final String key;
    public final Object[] values;
    public final int entriesResId;

    public BaseListPreference(int iconResId, int titleResId, String key, Object[] values, int entriesResId) {
        super(iconResId, titleResId);
        this.key = key;
        this.values = values;
        this.entriesResId = entriesResId;
    }

    public CharSequence[] getEntries() {
        return context.getResources().getTextArray(entriesResId);
    }

    public Object[] getEntryValues() {
        return values;
    }

    private int indexOfValue() {
        Object[] entryValues = getEntryValues();
        Object value = get(key);
        for (int i = 0; i < entryValues.length; i++) {
            if (Objects.equals(entryValues[i], value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected Boolean currentState() {
        return isChangedFromDefault(key);
    }

    @Override
    public CharSequence getSummary() {
        int index = indexOfValue();
        return index >= 0 ? getEntries()[index] : null;
    }

    @Override
    public void onActivate() {
        showDialog(null);
    }

    /** Shows the choices; a choice that onValueSelected accepts is stored. The listener is a Clear button. */
    public AlertDialog showDialog(DialogInterface.OnClickListener clearListener) {
        Object[] entryValues = getEntryValues();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(titleResId)
                .setSingleChoiceItems(getEntries(), indexOfValue(), (dialog, which) -> {
                    if (onValueSelected(entryValues[which], dialog)) {
                        set(key, entryValues[which]);
                        dialog.dismiss();
                        refresh();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (clearListener != null) {
            builder.setNeutralButton(R.string.clear, clearListener);
        }
        return builder.show();
    }

    /** Whether the chosen value is to be stored. */
    public boolean onValueSelected(Object newValue, DialogInterface dialog) {
        return true;
    }
}
