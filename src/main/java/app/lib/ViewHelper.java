package app.lib;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Small view helpers for layouts built in code.
 */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
