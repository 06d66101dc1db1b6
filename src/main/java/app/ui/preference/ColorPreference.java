/*
 * Shows a colour setting as a preference row with a round swatch in the widget frame.
 * onColorChanged stores the colour and asks for a redraw, and onBindView rebuilds the swatch from
 * the stored value.
 */
package app.ui.preference;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;

import app.lib.ColorListener;
import app.lib.ViewUtils;

/** The row of a colour setting: title and icon, and a swatch of the colour the item reports (none for 0). */
public class ColorPreference extends Preference implements ColorListener {
    /**
     * 0 (Color.TRANSPARENT) means no colour and hides the frame.
     */
    private int color;

    public ColorPreference(Context context) {
        super(context);
    }

    public int getColor() {
        return color;
    }

    @Override
    public void onColorChanged(int color) {
        // The same colour causes no notifyChanged, so the row is not redrawn for nothing.
        if (this.color != color) {
            this.color = color;
            notifyChanged();
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup widgetFrame = view.findViewById(android.R.id.widget_frame);
        if (widgetFrame == null) {
            return;
        }
        // A row view can be bound again, so old swatches are removed before a new one is added.
        widgetFrame.removeAllViews();
        widgetFrame.setVisibility(color != Color.TRANSPARENT ? View.VISIBLE : View.GONE);
        if (color != Color.TRANSPARENT) {
            View swatch = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(color);
            drawable.setStroke(2, Color.GRAY);
            swatch.setBackground(drawable);
            // A 32 dp circle with a 2 px grey outline.
            int size = ViewUtils.dpToPx(getContext(), 32);
            widgetFrame.addView(swatch, new ViewGroup.LayoutParams(size, size));
        }
    }
}
