package app.lib;

import android.content.Context;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Arrays;

/** Helpers for the text fields and views of the settings screens. */
public class EditTextStyler {

    /** Leaves the field: it loses focus and the keyboard closes. */
    public static void reset(EditText editText) {
        editText.clearFocus();
        hideKeyboard(editText);
    }

    /** The usual look of a dialog's input field: one line, focused, the text selected or the cursor at its end. */
    public static void applyStyle(EditText editText) {
        editText.setSingleLine();
        editText.setSelection(editText.length());
        editText.requestFocus();
    }

    /** Adds a limit on the length of the text to the field's filters. */
    public static void setMaxLength(EditText editText, int maxLength) {
        InputFilter[] filters = editText.getFilters();
        InputFilter[] more = Arrays.copyOf(filters, filters.length + 1);
        more[filters.length] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(more);
    }

    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = inputMethodManager(editText);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = inputMethodManager(view);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static InputMethodManager inputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the view; null is ignored. */
    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void removeFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /** Gives the view the theme's touch feedback, without a border when borderless. */
    public static void setSelectableBackground(View view, boolean borderless) {
        TypedValue value = new TypedValue();
        int attr = borderless ? android.R.attr.selectableItemBackgroundBorderless : android.R.attr.selectableItemBackground;
        if (view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            view.setBackgroundResource(value.resourceId);
        }
    }

    /** The first view of the class in the tree, the view itself included, or null. */
    public static <T> T findViewByClass(View view, Class<T> viewClass) {
        if (viewClass.isInstance(view)) {
            return viewClass.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findViewByClass(group.getChildAt(i), viewClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view whose id has this resource name, or null. */
    public static View findViewByName(View view, String idName) {
        Context context = view.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id != 0 ? view.findViewById(id) : null;
    }
}
