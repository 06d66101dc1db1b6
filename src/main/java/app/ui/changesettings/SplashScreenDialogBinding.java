/*
 * Keeps the splash screen dialog's views in step with a SplashScreenState through dirty bits.
 * State setters and observable fields set bits in mDirtyFlags, and requestRebind schedules
 * executeBindings. That pass clears the bits and redraws only the views whose bits are set. The
 * state's six observables are registered as local fields 0 to 5, bit 6 marks a new state object
 * and bit 7 a full refresh. The switch writes back through an inverse listener, while the seek
 * bars and the pick button are only exposed as fields.
 */
package app.ui.changesettings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.appcloner.sni.R;

import app.cloner.settings.dialogs.SplashScreenDialog;

/**
 * Binds the splash screen layout (splash_screen_dialog) to a SplashScreenDialog.SplashScreenState:
 * the switch edits splashEnabled both ways; the delete button follows hasSplashAsset; the labels
 * show margin, duration and opacity; the preview shows the background colour at the chosen
 * opacity; the donation hint shows once splashChanged is set. The dialog drives the seek bars.
 */
public class SplashScreenDialogBinding extends ViewDataBinding {
    /** The views that the dialog reaches by id, and their binding indexes. */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These four views carry no binding expressions, so mapBindings finds them by id and puts
        // them at these indexes; the rest of the twelve slots are filled without an id entry.
        sViewsWithIds.put(R.id.pick_button, 7);
        sViewsWithIds.put(R.id.margin_seek_bar, 8);
        sViewsWithIds.put(R.id.duration_seek_bar, 9);
        sViewsWithIds.put(R.id.alpha_seek_bar, 10);
    }

    @NonNull
    public final ScrollView mboundView0;
    @NonNull
    public final CompoundButton enabledSwitch;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final View previewView;
    @NonNull
    public final TextView marginTextView;
    @NonNull
    public final TextView durationTextView;
    @NonNull
    public final TextView alphaTextView;
    @NonNull
    public final Button pickButton;
    @NonNull
    public final SeekBar marginSeekBar;
    @NonNull
    public final SeekBar durationSeekBar;
    @NonNull
    public final SeekBar alphaSeekBar;
    @NonNull
    public final TextView donationTextView;
    /**
     * Null until setState runs. While null, every view falls back to defaults: switch off, delete
     * disabled, 0 for margin and duration, 100% opacity and donation hint hidden.
     */
    @Nullable
    public SplashScreenDialog.SplashScreenState mState;
    /**
     * One bit per reason to rebind: bits 0 to 5 for the observables, bit 6 (64) for a new state
     * and bit 7 (128) for a full refresh. The constructor's invalidateAll narrows the starting -1
     * to bit 7, which every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1;

    /** Writes the switch back into state.splashEnabled. */
    private final InverseBindingListener enabledSwitchAndroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // With no state bound, the toggle stays on the view only and is stored nowhere.
            if (mState != null) {
                mState.splashEnabled.set(enabledSwitch.isChecked());
            }
        }
    };

    public SplashScreenDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, one per view field, the root scroll view included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private SplashScreenDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Six observable fields: splashEnabled, hasSplashAsset, splashMargin, splashDuration,
        // splashAlpha and splashChanged (local fields 0 to 5).
        super(bindingComponent, root, 6);
        mboundView0 = (ScrollView) bindings[0];
        enabledSwitch = (CompoundButton) bindings[1];
        deleteButton = (Button) bindings[2];
        previewView = (View) bindings[3];
        marginTextView = (TextView) bindings[4];
        durationTextView = (TextView) bindings[5];
        alphaTextView = (TextView) bindings[6];
        pickButton = (Button) bindings[7];
        marginSeekBar = (SeekBar) bindings[8];
        durationSeekBar = (SeekBar) bindings[9];
        alphaSeekBar = (SeekBar) bindings[10];
        donationTextView = (TextView) bindings[11];
        // Clears the tags data binding used to find the inflated views, now that each sits in its
        // field; setRootTag then ties this binding to the root view so it can be looked up from
        // there.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        // Schedules the first bind, which also attaches the switch listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 7 alone is enough, because every mask in
            // executeBindings contains 0x80, so all views redraw.
            mDirtyFlags = 128L;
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
        // Only id 1 is handled; false tells the caller this binding has no such variable.
        if (variableId == 1) {
            setState((SplashScreenDialog.SplashScreenState) variable);
            return true;
        }
        return false;
    }

    public void setState(@Nullable SplashScreenDialog.SplashScreenState state) {
        mState = state;
        synchronized (this) {
            // Bit 6 is in every value mask, so a new state redraws all views. It is not in 0x80,
            // so the switch listener is not attached again.
            mDirtyFlags |= 64L;
        }
        // Tells observers of this binding that variable 1 changed; the rebind itself runs later,
        // not inside this call.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // The local field id is the observable's registration index from executeBindings. A
            // change to splashMargin (index 2) sets bit 4, so only the margin label redraws.
            // Returning true makes the base class schedule a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and resets the flags under the lock, so a change that lands while the views
            // are being set marks a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SplashScreenDialog.SplashScreenState state = mState;
        ObservableBoolean enabled = state != null ? state.splashEnabled : null;
        ObservableBoolean hasAsset = state != null ? state.hasSplashAsset : null;
        ObservableInt margin = state != null ? state.splashMargin : null;
        ObservableInt duration = state != null ? state.splashDuration : null;
        ObservableInt alpha = state != null ? state.splashAlpha : null;
        ObservableBoolean changed = state != null ? state.splashChanged : null;
        // Registers again on each pass: when the state object changes, listening moves from the
        // old observables to the new ones, and a null drops that slot.
        updateRegistration(0, enabled);
        updateRegistration(1, hasAsset);
        updateRegistration(2, margin);
        updateRegistration(3, duration);
        updateRegistration(4, alpha);
        updateRegistration(5, changed);
        android.content.Context context = getRoot().getContext();
        // 0xC1 is bit 0 (splashEnabled) plus bits 6 and 7. Each mask below follows the same
        // pattern with its own field bit, e.g. 0xD0 for splashAlpha at bit 4.
        if ((dirtyFlags & 0xC1L) != 0) {
            // The adapter skips the set when the switch already matches, which keeps the inverse
            // listener from writing the same value back in a loop.
            CompoundButtonBindingAdapter.setChecked(enabledSwitch, enabled != null && enabled.get());
        }
        if ((dirtyFlags & 0xC2L) != 0) {
            deleteButton.setEnabled(hasAsset != null && hasAsset.get());
        }
        if ((dirtyFlags & 0xC4L) != 0) {
            TextViewBindingAdapter.setText(marginTextView, context.getString(R.string.splash_screen_margin_x_percent, margin != null ? margin.get() : 0));
        }
        if ((dirtyFlags & 0xC8L) != 0) {
            TextViewBindingAdapter.setText(durationTextView, context.getString(R.string.splash_screen_duration_x_ms, duration != null ? duration.get() : 0));
        }
        if ((dirtyFlags & 0xD0L) != 0) {
            // An unset opacity shows as 100. A value of 40 gives setAlpha(0.4f), which fades the
            // whole preview, its colour included.
            int alphaValue = alpha != null ? alpha.get() : 100;
            TextViewBindingAdapter.setText(alphaTextView, context.getString(R.string.splash_screen_background_opacity_x_percent, alphaValue));
            previewView.setAlpha(alphaValue / 100f);
            // splashBackgroundColor is a plain field, not observed, so the colour only refreshes
            // when this block runs: on an opacity change, a new state or a full refresh.
            if (state != null) {
                previewView.setBackgroundColor(state.splashBackgroundColor);
            }
        }
        if ((dirtyFlags & 0xE0L) != 0) {
            donationTextView.setVisibility(changed != null && changed.get() ? View.VISIBLE : View.GONE);
        }
        // Bit 7 alone: only invalidateAll reaches this, so the inverse listener is attached at a
        // full bind rather than on every change.
        if ((dirtyFlags & 0x80L) != 0) {
            CompoundButtonBindingAdapter.setListeners(enabledSwitch, null, enabledSwitchAndroidCheckedAttrChanged);
        }
    }
}
