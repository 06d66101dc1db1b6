package app.util;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** Facts about the screen. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** The width and height of the activity's display in pixels. */
    public static Point getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
