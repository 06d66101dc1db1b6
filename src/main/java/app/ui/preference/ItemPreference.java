/*
 * Draws a setting row whose widget frame holds a checkbox that mirrors state, rebuilt on each
 * bind.
 */
package app.ui.preference;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

/** The row of a setting item: title, icon, summary and, when the item has one, its on/off state. */
public class ItemPreference extends Preference {
    /**
     * Null means the item has no on/off state, and the frame is hidden.
     */
    private Boolean state;

    public ItemPreference(Context context) {
        super(context);
    }

    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
        // Always triggers a redraw, even if the value is unchanged.
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup widgetFrame = view.findViewById(android.R.id.widget_frame);
        if (widgetFrame == null) {
            return;
        }
        widgetFrame.removeAllViews();
        widgetFrame.setVisibility(state != null ? View.VISIBLE : View.GONE);
        if (state != null) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setChecked(state);
            // Display only: taps reach the row, not the checkbox.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            widgetFrame.addView(checkBox);
        }
    }
}
