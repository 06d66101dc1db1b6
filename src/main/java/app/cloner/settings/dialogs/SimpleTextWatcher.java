package app.cloner.settings.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Hands each change of a number field on as a number; empty or unreadable text gives 0. */
public abstract class SimpleTextWatcher implements TextWatcher {
    public abstract void onNumberChanged(int num);

    /** Puts the number in the field, the cursor at its end. */
    public void setNumber(EditText field, int num) {
        field.setText(Integer.toString(num));
        field.setSelection(field.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int num;
        try {
            num = Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            num = 0;
        }
        onNumberChanged(num);
    }
}
