/*
 * Gives coloured text by wrapping the sequence in a SpannableString that carries a single
 * foreground colour span.
 */
package app.main.core.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Text spans. */
public class SpanUtils {

    /** The text drawn in the colour. */
    public static CharSequence colored(CharSequence text, int color) {
        SpannableString spannable = new SpannableString(text);
        // The span runs from index 0 to the full length, and the exclusive flags leave text
        // inserted at either edge uncoloured.
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
