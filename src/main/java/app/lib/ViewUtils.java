/*
 * Converts dp to pixels with the display density and rounds, and every padding and margin setter
 * goes through that conversion before writing the value. Padding setters keep the sides they don't
 * set by reading the current padding, in start and end terms so right-to-left layouts follow.
 * Margin setters first make sure the view has MarginLayoutParams, then write the field and set the
 * params back on the view so the change is laid out.
 */
package app.lib;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * View helpers: device shape, dp conversion, the process's window roots, and padding and margin
 * setters. Every size these setters take is in dp.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 1.5 dp at density 2.0 gives 3 px, and 1 dp at density 1.5
        // gives 2 px, because 1.5 rounds up.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isTablet(Context context) {
        // The smallest width is the shorter side of the screen, so the answer does not change when
        // the device rotates.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The view roots of this process's windows, oldest first (WindowManagerGlobal's list). */
    @SuppressWarnings("unchecked")
    public static List<ViewParent> getViewRoots() {
        // Reads a hidden platform field by reflection; any failure, such as the class or field
        // being absent or inaccessible, yields an empty list.
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Method getInstance = global.getMethod("getInstance");
            Object instance = getInstance.invoke(null);
            Field roots = global.getDeclaredField("mRoots");
            roots.setAccessible(true);
            // Copies the list, so the result does not change as windows open or close later.
            return new ArrayList<>((List<ViewParent>) roots.get(instance));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** Slides the view in from dp below its place. */
    public static void animateView(View view, float dp) {
        // Starts offset and transparent, then animates to its laid-out place and full opacity over
        // 250 ms.
        view.setTranslationY(dpToPx(view.getContext(), dp));
        view.setAlpha(0f);
        view.animate().translationY(0).alpha(1f).setDuration(250).start();
    }

    public static void setPaddingDp(View view, float dp) {
        int px = dpToPx(view.getContext(), dp);
        view.setPaddingRelative(px, px, px, px);
    }

    public static void setHorizontalPaddingDp(View view, float dp) {
        int px = dpToPx(view.getContext(), dp);
        view.setPaddingRelative(px, view.getPaddingTop(), px, view.getPaddingBottom());
    }

    public static void setVerticalPaddingDp(View view, float dp) {
        int px = dpToPx(view.getContext(), dp);
        view.setPaddingRelative(view.getPaddingStart(), px, view.getPaddingEnd(), px);
    }

    public static void setTopPaddingDp(View view, float dp) {
        view.setPaddingRelative(view.getPaddingStart(), dpToPx(view.getContext(), dp), view.getPaddingEnd(), view.getPaddingBottom());
    }

    public static void setBottomPaddingDp(View view, float dp) {
        view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), dpToPx(view.getContext(), dp));
    }

    /** Indents the view's content from its start edge. */
    public static void setStartPadding(View view, float dp) {
        view.setPaddingRelative(dpToPx(view.getContext(), dp), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) params;
        }
        // Without params, a wrap-content pair is made; otherwise the width and height of the
        // existing params carry over into the new margin params.
        ViewGroup.MarginLayoutParams margins = params == null
                ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new ViewGroup.MarginLayoutParams(params);
        // Installed on the view, so later margin edits work on this same object.
        view.setLayoutParams(margins);
        return margins;
    }

    public static void setMarginDp(View view, float dp) {
        int px = dpToPx(view.getContext(), dp);
        ViewGroup.MarginLayoutParams params = marginParams(view);
        // setMargins fills left and right; start and end are set too, because when set they take
        // precedence over left and right.
        params.setMargins(px, px, px, px);
        params.setMarginStart(px);
        params.setMarginEnd(px);
        view.setLayoutParams(params);
    }

    public static void setTopMargin(View view, float dp) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        // Top and bottom have no start or end form, so the fields are written directly.
        params.topMargin = dpToPx(view.getContext(), dp);
        view.setLayoutParams(params);
    }

    public static void setBottomMargin(View view, float dp) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        params.bottomMargin = dpToPx(view.getContext(), dp);
        view.setLayoutParams(params);
    }

    /** Moves the view from its start edge by a (negative or positive) start margin. */
    public static void setStartMargin(View view, float dp) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        params.setMarginStart(dpToPx(view.getContext(), dp));
        view.setLayoutParams(params);
    }

    public static void setEndMargin(View view, float dp) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        params.setMarginEnd(dpToPx(view.getContext(), dp));
        view.setLayoutParams(params);
    }
}
