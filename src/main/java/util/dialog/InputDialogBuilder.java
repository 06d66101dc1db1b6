package util.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import app.lib.ViewUtils;

/**
 * A dialog asking for one line of text. Subclasses shape the field (createEditText), the layout
 * around it (createLayout) and what stands under it (onLayoutCreated, addMessage); the view is
 * built when the dialog is created. getText() is what was typed.
 */
public class InputDialogBuilder extends AlertDialog.Builder {
    private EditText editText;

    public InputDialogBuilder(Context context) {
        super(context);
    }

    public EditText createEditText() {
        EditText field = new AppCompatEditText(getContext());
        field.setSingleLine();
        return field;
    }

    @NonNull
    public LinearLayout createLayout() {
        return new LinearLayout(getContext());
    }

    /** The field is in the layout; by default the message goes under it. */
    public void onLayoutCreated(LinearLayout layout) {
        addMessage(layout);
    }

    public void addMessage(LinearLayout layout) {
    }

    public CharSequence getText() {
        return editText != null ? editText.getText() : "";
    }

    @Override
    public AlertDialog create() {
        if (editText == null) {
            LinearLayout layout = createLayout();
            layout.setOrientation(LinearLayout.VERTICAL);
            editText = createEditText();
            layout.addView(editText);
            onLayoutCreated(layout);
            ViewUtils.setHorizontalPaddingDp(layout, 20);
            ViewUtils.setTopPaddingDp(layout, 8);
            setView(layout);
        }
        return super.create();
    }
}
