/*
 * Unlike AppCompat's class, this adds no button tint support.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/** Stand-in for AppCompat's AppCompatRadioButton: the platform RadioButton. */
public class AppCompatRadioButton extends RadioButton {
    public AppCompatRadioButton(Context context) {
        super(context);
    }

    public AppCompatRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
