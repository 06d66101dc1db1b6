// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter of the data-binding runtime
// (an AAR no registry here serves): the text of a view, set only when it differs.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
