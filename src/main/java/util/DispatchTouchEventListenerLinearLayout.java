/*
 * Offers every touch event to an optional listener before the layout's normal dispatch.
 * setDispatchTouchEventListener swaps the listener, or removes it when given null.
 */
package util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/** A LinearLayout that shows each touch to a listener first; a listener returning true takes it. */
public class DispatchTouchEventListenerLinearLayout extends LinearLayout {
    public interface DispatchTouchEventListener {
        boolean onDispatchTouchEvent(View view, MotionEvent event);
    }

    private DispatchTouchEventListener listener;

    public DispatchTouchEventListenerLinearLayout(Context context) {
        super(context);
    }

    public DispatchTouchEventListenerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDispatchTouchEventListener(DispatchTouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true reports the event as consumed and skips the normal dispatch, so neither
        // the children nor this layout's own touch handling see it. Returning false lets the event
        // pass on unchanged.
        if (listener != null && listener.onDispatchTouchEvent(this, event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
