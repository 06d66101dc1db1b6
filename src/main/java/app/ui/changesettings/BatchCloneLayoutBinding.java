/*
 * Hand-written two-way binding. The constructor takes views from the mapped array by index and
 * attaches text watchers, a seek bar listener and check-box listeners that write back into mState.
 * setState registers eight observables in slots 0 to 7. Any change to one of them schedules
 * executeBindings, which rewrites every view from the state. The three number texts are plain
 * strings, so they reach the views only on a pass that something else triggers.
 */
package app.ui.changesettings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.cloner.settings.dialogs.BatchCloneDialog;

/**
 * Binds the clone number layout (batch_clone_layout) to a BatchCloneDialog.BatchCloneState: the
 * tab's part shown by state.batchCloning, the three number fields, the selector and the check
 * boxes both ways; the number field is open only at the "above 10" slot and not for "user
 * chooses".
 */
public class BatchCloneLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout singlePanel;
    @NonNull
    public final CheckBox singleCloneCheckBox;
    @NonNull
    public final EditText cloneNumberEditText;
    @NonNull
    public final SeekBar cloneNumberSeekBar;
    @NonNull
    public final TextView apkExistsView;
    @NonNull
    public final LinearLayout batchPanel;
    @NonNull
    public final EditText fromEditText;
    @NonNull
    public final EditText toEditText;
    @NonNull
    public final CheckBox appendCheckBox;
    @NonNull
    public final CheckBox hueCheckBox;
    @NonNull
    public final CheckBox badgeCheckBox;
    @NonNull
    public final TextView exceedsLimitView;
    @Nullable
    public BatchCloneDialog.BatchCloneState mState;

    public BatchCloneLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's views into a 13-entry array; index 0 is not kept in a
        // field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, null));
    }

    private BatchCloneLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Eight observable slots, matching the eight updateRegistration calls in setState.
        super(bindingComponent, root, 8);
        singlePanel = (LinearLayout) bindings[1];
        singleCloneCheckBox = (CheckBox) bindings[2];
        cloneNumberEditText = (EditText) bindings[3];
        cloneNumberSeekBar = (SeekBar) bindings[4];
        apkExistsView = (TextView) bindings[5];
        batchPanel = (LinearLayout) bindings[6];
        fromEditText = (EditText) bindings[7];
        toEditText = (EditText) bindings[8];
        appendCheckBox = (CheckBox) bindings[9];
        hueCheckBox = (CheckBox) bindings[10];
        badgeCheckBox = (CheckBox) bindings[11];
        exceedsLimitView = (TextView) bindings[12];
        // The ways back into the state.
        cloneNumberEditText.addTextChangedListener(watcher(0));
        // Indexes 0, 1 and 2 choose which state string each watcher writes; see watcher.
        fromEditText.addTextChangedListener(watcher(1));
        toEditText.addTextChangedListener(watcher(2));
        // Progress goes into cloneNumberValue, which is watched in slot 1. Moving the bar
        // therefore rebinds, and that can enable or disable the number field.
        SeekBarBindingAdapter.setOnSeekBarChangeListener(cloneNumberSeekBar, null, () -> {
            if (mState != null) {
                mState.cloneNumberValue.set(cloneNumberSeekBar.getProgress());
            }
        });
        // Each lambda reads mState when the event fires, so the listeners follow a state swapped
        // in later by setState.
        CompoundButtonBindingAdapter.setListeners(singleCloneCheckBox, null, () -> checked(mState == null ? null : mState.singleClone, singleCloneCheckBox));
        CompoundButtonBindingAdapter.setListeners(appendCheckBox, null, () -> checked(mState == null ? null : mState.appendCloneNumber, appendCheckBox));
        CompoundButtonBindingAdapter.setListeners(hueCheckBox, null, () -> checked(mState == null ? null : mState.changeIconHue, hueCheckBox));
        CompoundButtonBindingAdapter.setListeners(badgeCheckBox, null, () -> checked(mState == null ? null : mState.setBadge, badgeCheckBox));
        setRootTag(root);
    }

    /**
     * A null value, as when no state is bound, drops the change.
     */
    private static void checked(ObservableBoolean value, CheckBox box) {
        if (value != null) {
            value.set(box.isChecked());
        }
    }

    /**
     * Field 0 writes cloneNumberText, 1 writes fromCloneNumberText, and any other value writes
     * toCloneNumberText.
     */
    private TextWatcher watcher(int field) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that executeBindings sets also arrives here and stores the value the state
                // already holds.
                if (mState == null) {
                    return;
                }
                if (field == 0) {
                    // These are plain strings, not observables, so typing does not trigger a
                    // rebind.
                    mState.cloneNumberText = s.toString();
                } else if (field == 1) {
                    mState.fromCloneNumberText = s.toString();
                } else {
                    mState.toCloneNumberText = s.toString();
                }
            }
        };
    }

    @Override
    public void invalidateAll() {
        // No dirty flags are kept: invalidation only schedules a pass, and each pass rewrites
        // every view.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports nothing pending because there are no flags to inspect.
        return false;
    }

    /** Variable 1 is the state. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 1) {
            setState((BatchCloneDialog.BatchCloneState) variable);
            return true;
        }
        return false;
    }

    public void setState(@Nullable BatchCloneDialog.BatchCloneState state) {
        // Registering null drops the old listener for that slot, so a replaced or cleared state
        // stops triggering rebinds.
        mState = state;
        updateRegistration(0, state != null ? state.singleClone : null);
        updateRegistration(1, state != null ? state.cloneNumberValue : null);
        updateRegistration(2, state != null ? state.batchCloning : null);
        updateRegistration(3, state != null ? state.appendCloneNumber : null);
        updateRegistration(4, state != null ? state.changeIconHue : null);
        updateRegistration(5, state != null ? state.setBadge : null);
        updateRegistration(6, state != null ? state.apkExists : null);
        updateRegistration(7, state != null ? state.exceedsLimit : null);
        // Id 1 is the same variable id that setVariable accepts.
        notifyPropertyChanged(1);
        requestRebind();
    }

    /** Every watched value of the state rebinds. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    protected void executeBindings() {
        BatchCloneDialog.BatchCloneState state = mState;
        // With no state, the views keep whatever they last showed.
        if (state == null) {
            return;
        }
        boolean single = state.singleClone.get();
        int value = state.cloneNumberValue.get();
        // The panels are exclusive: batchCloning true shows batchPanel and hides singlePanel, and
        // false does the reverse.
        singlePanel.setVisibility(state.batchCloning.get() ? View.GONE : View.VISIBLE);
        batchPanel.setVisibility(state.batchCloning.get() ? View.VISIBLE : View.GONE);
        CompoundButtonBindingAdapter.setChecked(singleCloneCheckBox, single);
        TextViewBindingAdapter.setText(cloneNumberEditText, state.cloneNumberText);
        // Example: single false with value 10 enables the field; value 9, or single true, disables
        // it.
        cloneNumberEditText.setEnabled(!single && value == 10);
        // The adapter skips setProgress when the bar already shows the value, so the write-back
        // listener does not loop.
        SeekBarBindingAdapter.setProgress(cloneNumberSeekBar, value);
        cloneNumberSeekBar.setEnabled(!single);
        apkExistsView.setVisibility(state.apkExists.get() ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(fromEditText, state.fromCloneNumberText);
        TextViewBindingAdapter.setText(toEditText, state.toCloneNumberText);
        CompoundButtonBindingAdapter.setChecked(appendCheckBox, state.appendCloneNumber.get());
        CompoundButtonBindingAdapter.setChecked(hueCheckBox, state.changeIconHue.get());
        CompoundButtonBindingAdapter.setChecked(badgeCheckBox, state.setBadge.get());
        exceedsLimitView.setVisibility(state.exceedsLimit.get() ? View.VISIBLE : View.GONE);
    }
}
