package app.cloner.core.generated.callback;

import android.view.View;

/** Hands a view's click to its binding with the number the binding gave the view. */
public final class ClickListener implements View.OnClickListener {
    public final ClickCallback mListener;
    public final int mSourceId;

    public ClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
