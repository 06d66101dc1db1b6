/*
 * Lets outside code adjust this preference's row view each time the list binds it.
 */
package util;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

/** A preference that hands its row to a listener each time the row is bound. */
public class OnViewBoundListenerPreference extends Preference {
    public interface OnViewBoundListener {
        void onViewBound(View view);
    }

    private OnViewBoundListener onViewBoundListener;

    public OnViewBoundListenerPreference(Context context) {
        super(context);
    }

    public OnViewBoundListenerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewBoundListener(OnViewBoundListener listener) {
        onViewBoundListener = listener;
        // Forces a rebind, so a row already on screen reaches the new listener without waiting for
        // the next bind.
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        // The listener runs after the default binding, so it sees the row with its title and
        // summary already set.
        super.onBindView(view);
        if (onViewBoundListener != null) {
            onViewBoundListener.onViewBound(view);
        }
    }
}
