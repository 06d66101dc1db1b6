package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Text helpers for inline images.
 */
public final class ImageSpanUtils {
    private ImageSpanUtils() {
    }

    /** The text with the drawable, at its own size, in place of its characters (one space if empty). */
    public static CharSequence createImageSpan(String text, Context context, int drawableRes) {
        String spanText = text == null || text.isEmpty() ? " " : text;
        Drawable drawable = context.getResources().getDrawable(drawableRes, context.getTheme());
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString span = new SpannableString(spanText);
        span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
