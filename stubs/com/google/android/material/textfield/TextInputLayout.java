// Stand-in for com.google.android.material.textfield.TextInputLayout of Material Components (an
// AAR no registry here serves): a vertical layout around a text field that shows an error text
// under the field.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private final TextView errorView;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        errorView = new TextView(context);
        errorView.setTextColor(0xFFD32F2F);
        errorView.setVisibility(View.GONE);
        super.addView(errorView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The field goes above the error text; other views go where they are put. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText && index < 0) {
            index = indexOfChild(errorView);
        }
        super.addView(child, index, params);
    }

    /** Shows the error under the field; null hides it. */
    public void setError(CharSequence error) {
        errorView.setText(error);
        errorView.setVisibility(error == null ? View.GONE : View.VISIBLE);
    }

    public CharSequence getError() {
        return errorView.getVisibility() == View.VISIBLE ? errorView.getText() : null;
    }
}
