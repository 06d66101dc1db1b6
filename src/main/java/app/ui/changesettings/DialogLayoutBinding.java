/*
 * Two-way binding between a seek bar and state.width, with a label showing the value as a
 * percentage. Dirty bits: 1 when width changes (slot 0), 2 when a new state is set, and 4 from
 * invalidateAll. Each pass re-registers width, writes the progress and the label on any of the
 * three bits, and attaches the seek bar listener only on bit 4.
 */
package app.ui.changesettings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.appcloner.sni.R;

import app.cloner.settings.dialogs.PalmRejectionDialog;

/**
 * Binds the palm rejection layout (dialog_layout) to a PalmRejectionDialog.WidthState: the seek
 * bar edits state.width both ways and the label shows it as a percentage.
 */
public class DialogLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView widthTextView;
    @NonNull
    public final SeekBar widthSeekBar;
    @Nullable
    public PalmRejectionDialog.WidthState mState;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 4.
     */
    private long mDirtyFlags = -1;

    /** Writes the seek bar's position back into state.width. */
    private final InverseBindingListener widthSeekBarAndroidProgressAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (mState != null) {
                // Setting width notifies slot 0, which marks bit 1 and schedules a pass that
                // writes the same progress back. The adapter skips that write when the values are
                // equal.
                mState.width.set(widthSeekBar.getProgress());
            }
        }
    };

    public DialogLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: the root, the label and the seek bar, at indexes 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private DialogLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // One observable field: state.width (local field 0).
        super(bindingComponent, root, 1);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        widthTextView = (TextView) bindings[1];
        widthTextView.setTag(null);
        widthSeekBar = (SeekBar) bindings[2];
        widthSeekBar.setTag(null);
        setRootTag(root);
        // Bit 4 makes the first pass attach the seek bar listener; without it, moving the bar
        // would never reach the state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR'd; bit 4 alone passes both the mask 7 test and the listener
            // test.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /** Variable 1 is the state. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 1) {
            setState((PalmRejectionDialog.WidthState) variable);
            return true;
        }
        return false;
    }

    public void setState(@Nullable PalmRejectionDialog.WidthState state) {
        mState = state;
        synchronized (this) {
            // Bit 2 makes the next pass register slot 0 to the new state's width and redraw from
            // it.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Slot 0 is the only slot, so any change means width moved.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt width = mState != null ? mState.width : null;
        // Re-registering on each pass moves the listener to the current state's width; a null
        // state unregisters it.
        updateRegistration(0, width);
        // Example: width 35 sets progress 35 and formats 35 into the label. With no state bound, 0
        // is used.
        int widthValue = width != null ? width.get() : 0;
        if ((dirtyFlags & 7L) != 0) {
            SeekBarBindingAdapter.setProgress(widthSeekBar, widthValue);
            TextViewBindingAdapter.setText(widthTextView,
                    getRoot().getContext().getString(R.string.palm_rejection_width_x_percent, widthValue));
        }
        if ((dirtyFlags & 4L) != 0) {
            // Attached only on a full rebind, not on every width change.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(widthSeekBar, null, widthSeekBarAndroidProgressAttrChanged);
        }
    }
}
