package me.zhanghai.android.materialprogressbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/** Stand-in for MaterialProgressBar's IndeterminateProgressDrawable: a ring in the tint colour. */
public class IndeterminateProgressDrawable extends GradientDrawable {
    public IndeterminateProgressDrawable(Context context) {
        setShape(RING);
        setUseLevel(false);
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        setSize(size, size);
        // A fixed grey ring that does not animate, while the library's drawable draws a moving
        // arc.
        setColor(0xff888888);
    }
}
