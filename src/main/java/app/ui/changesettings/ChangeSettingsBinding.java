/*
 * Binds a settings view model to a scrolling screen with four mode radio buttons, two option check
 * boxes, two labels, a text field, an action button and an expand arrow. Observable callbacks,
 * setViewModel and invalidateAll record pending work as bits in mDirtyFlags. executeBindings takes
 * those bits, recomputes only the values whose masks match them, and updates only the matching
 * views. User input goes back in two ways: radio buttons and the arrow call view model handlers
 * through numbered callbacks, while the text field and check boxes write view model fields
 * directly through inverse listeners. mDirtyFlags is always read and written under the instance
 * lock.
 */
package app.ui.changesettings;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.cloner.core.generated.callback.CheckedChangeListener;
import app.cloner.core.generated.callback.ClickListener;
import app.cloner.core.ui.settings.dialogs.ChangeSettingsViewModel;

/**
 * Input bits of mDirtyFlags: 0x1 firstLabelVisible, 0x2 mode, 0x4 expanded, 0x8
 * firstOptionChecked, 0x10 secondLabelVisible, 0x20 secondOptionChecked, 0x40 the view model
 * reference, 0x80 full invalidate. Bits 0x100 and higher are set only inside executeBindings, to
 * record which branch a condition took.
 */
public class ChangeSettingsBinding extends BaseChangeSettingsBinding implements CheckedChangeListener.CheckedChangeHandler, ClickListener.ClickCallback {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final CheckBox firstCheckBox;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final CheckBox secondCheckBox;

    @NonNull
    public final TextView expandArrowView;

    /**
     * Root of the layout, found at binding index 0.
     */
    @NonNull
    public final ScrollView mboundView0;

    @NonNull
    public final RadioButton firstRadioButton;

    @NonNull
    public final RadioButton secondRadioButton;

    @NonNull
    public final RadioButton thirdRadioButton;

    @NonNull
    public final TextView secondLabel;

    /**
     * Each checked-change callback carries a source id that _internalCallbackOnCheckedChanged
     * switches on: mCallback1 is id 2 (hide), mCallback2 is id 3 (random), mCallback3 is id 4
     * (custom) and mCallback5 is id 1 (no change).
     */
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback1;

    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback2;

    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback3;

    /**
     * Click callback with source id 5, attached to expandArrowView to toggle the expanded state.
     */
    @Nullable
    public final View.OnClickListener mCallback4;

    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback5;

    static {
        // With no included layouts and no id-only views, mapBindings locates all bound views
        // through their layout tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ChangeSettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 12 views at indexes 0 to 11, and the private constructor casts them
        // by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ChangeSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 6 is the number of observable slots (0 to 5) used by updateRegistration and
        // onFieldChange; indexes 6, 3 and 7 fill the base class's editText, modeRadioButton and
        // actionButton.
        super(bindingComponent, root, 6
                , (EditText) bindings[6], (RadioButton) bindings[3], (Button) bindings[7]);
        this.firstCheckBox = (CheckBox) bindings[10];
        // Clears the tag that was used to find this view while mapping; the same is done for every
        // bound view below.
        this.firstCheckBox.setTag(null);
        this.firstLabel = (TextView) bindings[11];
        this.firstLabel.setTag(null);
        this.secondCheckBox = (CheckBox) bindings[8];
        this.secondCheckBox.setTag(null);
        this.expandArrowView = (TextView) bindings[9];
        this.expandArrowView.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.firstRadioButton = (RadioButton) bindings[1];
        this.firstRadioButton.setTag(null);
        this.secondRadioButton = (RadioButton) bindings[2];
        this.secondRadioButton.setTag(null);
        this.thirdRadioButton = (RadioButton) bindings[4];
        this.thirdRadioButton.setTag(null);
        this.secondLabel = (TextView) bindings[5];
        this.secondLabel.setTag(null);
        editText.setTag(null);
        modeRadioButton.setTag(null);
        actionButton.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        // Callbacks are only created here; they are attached to views in executeBindings, and only
        // under the full-invalidate bit.
        this.mCallback1 = new CheckedChangeListener(this, 2);
        this.mCallback2 = new CheckedChangeListener(this, 3);
        this.mCallback3 = new CheckedChangeListener(this, 4);
        this.mCallback4 = new ClickListener(this, 5);
        this.mCallback5 = new CheckedChangeListener(this, 1);
        // Makes the first executeBindings pass run every section, including listener attachment.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment rather than OR, because 0x80 is part of every mask in
            // executeBindings, so this one bit forces every view update and every listener
            // attachment.
            mDirtyFlags = 128L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x80 left by invalidateAll, means the views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the id of the view model variable
        if (1 == variableId) {
            setViewModel((ChangeSettingsViewModel) variable);
        }
        else {
            // A false result tells the caller this binding has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChangeSettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x40 is part of every value mask (0xc1 through 0xe0) but not the listener block,
            // which tests 0x80 alone, so swapping view models refreshes all values without
            // reattaching listeners.
            mDirtyFlags |= 64L;
        }
        // Uses id 1, the same id setVariable accepts, to tell observers of this binding that its
        // view model changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that executeBindings passes to updateRegistration; each
        // handler ORs in that slot's input bit and returns true to report that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onFirstLabelVisibleChanged(fieldId);
            case 1 :
                return onModeChanged(fieldId);
            case 2 :
                return onExpandedChanged(fieldId);
            case 3 :
                return onFirstOptionCheckedChanged(fieldId);
            case 4 :
                return onSecondLabelVisibleChanged(fieldId);
            case 5 :
                return onSecondOptionCheckedChanged(fieldId);
        }
        // Unknown slots record nothing.
        return false;
    }

    /**
     * Slot 1, bit 0x2. Only fieldId 0, a change of the whole observable, marks the mode dirty; any
     * other id leaves the flags unchanged and returns false. The five handlers below follow the
     * same rule.
     */
    public final boolean onModeChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0, bit 0x1, which drives firstLabel's visibility.
     */
    public final boolean onFirstLabelVisibleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4, which drives the arrow drawable and firstCheckBox visibility.
     */
    public final boolean onExpandedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8, which drives firstCheckBox's checked state and visibility and whether the
     * arrow is enabled.
     */
    public final boolean onFirstOptionCheckedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10, which drives secondLabel's visibility.
     */
    public final boolean onSecondLabelVisibleChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20, which drives secondCheckBox's checked state.
     */
    public final boolean onSecondOptionCheckedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once keeps every section of this pass working on the same view model.
        ChangeSettingsViewModel viewModel = this.viewModel;
        int firstLabelVisibility;
        boolean modeIsCustom;
        boolean modeIsHide;
        boolean modeIsRandom;
        boolean modeIsNotNoChange;
        boolean modeIsNoChange;
        String customValue;
        boolean expandedGet;
        Drawable expandArrowDrawable;
        ObservableBoolean viewModelFirstOption;
        int secondLabelVisibility;
        boolean secondOptionGet;
        float expandArrowAlpha;
        boolean firstOptionGet;

        // If none of the eight input bits is set, every derived value falls back to its default in
        // the final else branch.
        if ((dirtyFlags & 0xffL) != 0) {
            // Mask 0xc1 is full invalidate, view model, or firstLabelVisible.
            if ((dirtyFlags & 0xc1L) != 0) {
                // read viewModel.firstLabelVisible
                ObservableBoolean viewModelFirstLabelVisible = null;
                if (viewModel != null) {
                    viewModelFirstLabelVisible = viewModel.firstLabelVisible;
                }
                // Points slot 0's listener at the current observable, or releases it when that is
                // null, so onFieldChange case 0 follows the right object.
                updateRegistration(0, viewModelFirstLabelVisible);
                // A null view model or null field counts as false, which hides the label.
                boolean firstLabelVisibleGet = false;
                if (viewModelFirstLabelVisible != null) {
                    firstLabelVisibleGet = viewModelFirstLabelVisible.get();
                }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(firstLabelVisibleGet) {
                            dirtyFlags |= 512L;
                    }
                    else {
                            dirtyFlags |= 256L;
                    }
                }

                    // read viewModel.firstLabelVisible ? View.VISIBLE : View.GONE
                    firstLabelVisibility = ((firstLabelVisibleGet)) ? (View.VISIBLE) : (View.GONE);
            } else {
                // This default never reaches the view, because setVisibility runs only under the
                // same 0xc1 mask.
                firstLabelVisibility = 0;
            }
            // Mask 0xca also includes firstOptionChecked (0x8), because whether the arrow is
            // enabled depends on both the mode and that option.
            if ((dirtyFlags & 0xcaL) != 0) {
                // read viewModel.mode
                ObservableField<CloneSettings.ChangeMode> viewModelMode = null;
                if (viewModel != null) {
                    viewModelMode = viewModel.mode;
                }
                updateRegistration(1, viewModelMode);
                CloneSettings.ChangeMode modeGet = null;
                if (viewModelMode != null) {
                    modeGet = viewModelMode.get();
                }
                // The comparisons run only under 0xc2. When only 0x8 triggered this section, they
                // stay false, and the views that use them are updated only under 0xc2.
                if ((dirtyFlags & 0xc2L) != 0) {
                    modeIsNoChange = modeGet == CloneSettings.ChangeMode.NO_CHANGE;
                    modeIsCustom = modeGet == CloneSettings.ChangeMode.CUSTOM;
                    modeIsNotNoChange = modeGet != CloneSettings.ChangeMode.NO_CHANGE;
                    modeIsHide = modeGet == CloneSettings.ChangeMode.HIDE;
                } else {
                    modeIsNoChange = false;
                    modeIsCustom = false;
                    modeIsNotNoChange = false;
                    modeIsHide = false;
                }

                    // read viewModel.mode == ChangeMode.RANDOM
                    modeIsRandom = modeGet == CloneSettings.ChangeMode.RANDOM;
                // A null mode is neither RANDOM nor NO_CHANGE, so modeIsNotNoChange becomes true
                // and the other four become false.
                if((dirtyFlags & 0xc2L) != 0) {
                    if(modeIsRandom) {
                            dirtyFlags |= 32768L;
                    }
                    else {
                            dirtyFlags |= 16384L;
                    }
                }
                // 0x80000 (mode is RANDOM) is part of the later 0x81000 mask, which makes the
                // second batch read firstOptionChecked to work out !firstOptionChecked.
                if((dirtyFlags & 0xcaL) != 0) {
                    if(modeIsRandom) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                // read (viewModel.mode == ChangeMode.RANDOM) ? (1.0f) : (.5f)
                if ((dirtyFlags & 0xc2L) != 0) {
                    // For example, RANDOM gives an opaque arrow (1.0) and HIDE gives a dimmed one
                    // (0.5).
                    expandArrowAlpha = ((modeIsRandom)) ? (1.0f) : (.5f);
                } else {
                    expandArrowAlpha = 0.0f;
                }
            } else {
                modeIsNotNoChange = false;
                modeIsRandom = false;
                modeIsCustom = false;
                modeIsNoChange = false;
                modeIsHide = false;
                expandArrowAlpha = 0.0f;
            }
            // read viewModel.customValue
            customValue = (dirtyFlags & 0xc0L) != 0 && viewModel != null ? viewModel.customValue : null;
            // Mask 0xcc also includes 0x8, because firstCheckBox visibility combines expanded with
            // firstOptionChecked.
            if ((dirtyFlags & 0xccL) != 0) {
                // read viewModel.expanded
                ObservableBoolean viewModelExpanded = null;
                if (viewModel != null) {
                    viewModelExpanded = viewModel.expanded;
                }
                updateRegistration(2, viewModelExpanded);
                if (viewModelExpanded != null) {
                    expandedGet = viewModelExpanded.get();
                } else {
                    expandedGet = false;
                }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(expandedGet) {
                            dirtyFlags |= 2048L;
                    }
                    else {
                            dirtyFlags |= 1024L;
                    }
                }
                // 4096 (0x1000, collapsed) is part of the later 0x81000 mask, so
                // firstOptionChecked is read whenever the section is collapsed.
                if((dirtyFlags & 0xccL) != 0) {
                    if(expandedGet) {
                            dirtyFlags |= 8192L;
                    }
                    else {
                            dirtyFlags |= 4096L;
                    }
                }

                // read viewModel.expanded ? ic_keyboard_arrow_up_black_24dp : ic_keyboard_arrow_down_black_24dp
                if ((dirtyFlags & 0xc4L) != 0) {
                    // The resource is loaded through expandArrowView's context: an up arrow when
                    // expanded, a down arrow when collapsed.
                    expandArrowDrawable = getDrawableFromResource(expandArrowView, ((expandedGet)) ? (R.drawable.ic_keyboard_arrow_up_black_24dp) : (R.drawable.ic_keyboard_arrow_down_black_24dp));
                } else {
                    expandArrowDrawable = null;
                }
            } else {
                expandedGet = false;
                expandArrowDrawable = null;
            }
            // Mask 0xc8; this reads the checked state for firstCheckBox and keeps the observable
            // for a possible second read below.
            if ((dirtyFlags & 0xc8L) != 0) {
                // read viewModel.firstOptionChecked
                if (viewModel != null) {
                    viewModelFirstOption = viewModel.firstOptionChecked;
                } else {
                    viewModelFirstOption = null;
                }
                updateRegistration(3, viewModelFirstOption);
                if (viewModelFirstOption != null) {
                    firstOptionGet = viewModelFirstOption.get();
                } else {
                    firstOptionGet = false;
                }
            } else {
                firstOptionGet = false;
                viewModelFirstOption = null;
            }
            // Mask 0xd0; this has the same null handling as firstLabelVisible, so a missing value
            // hides secondLabel.
            if ((dirtyFlags & 0xd0L) != 0) {
                // read viewModel.secondLabelVisible
                ObservableBoolean viewModelSecondLabelVisible = null;
                if (viewModel != null) {
                    viewModelSecondLabelVisible = viewModel.secondLabelVisible;
                }
                updateRegistration(4, viewModelSecondLabelVisible);
                boolean secondLabelVisibleGet = false;
                if (viewModelSecondLabelVisible != null) {
                    secondLabelVisibleGet = viewModelSecondLabelVisible.get();
                }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(secondLabelVisibleGet) {
                            dirtyFlags |= 131072L;
                    }
                    else {
                            dirtyFlags |= 65536L;
                    }
                }

                    // read viewModel.secondLabelVisible ? View.VISIBLE : View.GONE
                    secondLabelVisibility = ((secondLabelVisibleGet)) ? (View.VISIBLE) : (View.GONE);
            } else {
                secondLabelVisibility = 0;
            }
            // Mask 0xe0; a null view model or field leaves secondCheckBox unchecked.
            if ((dirtyFlags & 0xe0L) != 0) {
                // read viewModel.secondOptionChecked
                ObservableBoolean viewModelSecondOption = null;
                if (viewModel != null) {
                    viewModelSecondOption = viewModel.secondOptionChecked;
                }
                updateRegistration(5, viewModelSecondOption);
                if (viewModelSecondOption != null) {
                    secondOptionGet = viewModelSecondOption.get();
                } else {
                    secondOptionGet = false;
                }
            } else {
                secondOptionGet = false;
            }
        } else {
            expandArrowAlpha = 0.0f;
            secondOptionGet = false;
            secondLabelVisibility = 0;
            firstLabelVisibility = 0;
            modeIsNotNoChange = false;
            modeIsRandom = false;
            modeIsCustom = false;
            modeIsNoChange = false;
            modeIsHide = false;
            customValue = null;
            expandedGet = false;
            expandArrowDrawable = null;
            viewModelFirstOption = null;
            firstOptionGet = false;
        }
        // batch finished

        boolean notFirstOption;
        // A second read is needed when the mode is RANDOM (0x80000) or the section is collapsed
        // (0x1000). If the first batch already read the value, reading it again gives the same
        // result.
        if ((dirtyFlags & 0x81000L) != 0) {
                // read viewModel.firstOptionChecked
                if (viewModel != null) {
                    viewModelFirstOption = viewModel.firstOptionChecked;
                }
                updateRegistration(3, viewModelFirstOption);
                if (viewModelFirstOption != null) {
                    firstOptionGet = viewModelFirstOption.get();
                }

                // read !viewModel.firstOptionChecked
                if ((dirtyFlags & 0x80000L) != 0) {
                    // For example, mode RANDOM with the first option unchecked gives true.
                    notFirstOption = !firstOptionGet;
                } else {
                    notFirstOption = false;
                }
        } else {
            notFirstOption = false;
        }
        int firstCheckBoxVisibility;
        if ((dirtyFlags & 0xccL) != 0) {

                // read viewModel.expanded ? true : viewModel.firstOptionChecked
                boolean firstCheckBoxVisible = ((expandedGet)) ? (true) : (firstOptionGet);
            if((dirtyFlags & 0xccL) != 0) {
                if(firstCheckBoxVisible) {
                        dirtyFlags |= 2097152L;
                }
                else {
                        dirtyFlags |= 1048576L;
                }
            }

                firstCheckBoxVisibility = ((firstCheckBoxVisible)) ? (View.VISIBLE) : (View.GONE);
        } else {
            firstCheckBoxVisibility = 0;
        }

        boolean expandArrowEnabled;
        if ((dirtyFlags & 0xcaL) != 0) {
            // read (viewModel.mode == ChangeMode.RANDOM) ? !viewModel.firstOptionChecked : false
            expandArrowEnabled = modeIsRandom ? notFirstOption : false;
        } else {
            expandArrowEnabled = false;
        }
        // batch finished
        if ((dirtyFlags & 0xc2L) != 0) {
            this.editText.setEnabled(modeIsCustom);
            CompoundButtonBindingAdapter.setChecked(this.firstRadioButton, modeIsNoChange);
            this.firstCheckBox.setEnabled(modeIsRandom);
            CompoundButtonBindingAdapter.setChecked(this.secondRadioButton, modeIsHide);
            CompoundButtonBindingAdapter.setChecked(this.thirdRadioButton, modeIsCustom);
            this.secondCheckBox.setEnabled(modeIsNotNoChange);
            CompoundButtonBindingAdapter.setChecked(this.modeRadioButton, modeIsRandom);
            this.actionButton.setEnabled(modeIsCustom);
            // View.setAlpha exists only from API level 11.
            if (getBuildSdkInt() >= 11) {
                this.expandArrowView.setAlpha(expandArrowAlpha);
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {
                TextViewBindingAdapter.setText(this.editText, customValue);
        }
        // Listeners are attached only on a full invalidate. Each one reads this.viewModel when it
        // fires, so it follows later view model swaps without being reattached.
        if ((dirtyFlags & 0x80L) != 0) {
                // Each text change runs editTextandroidTextAttrChanged, which copies the text into
                // customValue.
                TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, editTextandroidTextAttrChanged);
                CompoundButtonBindingAdapter.setListeners(this.firstRadioButton, mCallback5, null);
                // Check boxes report through inverse listeners rather than view model handlers.
                CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, firstCheckBoxandroidCheckedAttrChanged);
                CompoundButtonBindingAdapter.setListeners(this.secondRadioButton, mCallback1, null);
                CompoundButtonBindingAdapter.setListeners(this.thirdRadioButton, mCallback3, null);
                CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, secondCheckBoxandroidCheckedAttrChanged);
                this.expandArrowView.setOnClickListener(mCallback4);
                CompoundButtonBindingAdapter.setListeners(this.modeRadioButton, mCallback2, null);
            }
        if ((dirtyFlags & 0xc8L) != 0) {
                // Pushes the model value into the box; the box's inverse listener then writes back
                // the same value.
                CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, firstOptionGet);
        }
        if ((dirtyFlags & 0xccL) != 0) {
                // Visibility comes from the collapsed/checked rule computed above.
                this.firstCheckBox.setVisibility(firstCheckBoxVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
                this.firstLabel.setVisibility(firstLabelVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
                this.secondLabel.setVisibility(secondLabelVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, secondOptionGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
                // Sets the same arrow drawable at both the end and the right position.
                TextViewBindingAdapter.setDrawableEnd(this.expandArrowView, expandArrowDrawable);
                TextViewBindingAdapter.setDrawableRight(this.expandArrowView, expandArrowDrawable);
        }
        if ((dirtyFlags & 0xcaL) != 0) {
                this.expandArrowView.setEnabled(expandArrowEnabled);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Routes each radio button change by source id to the matching view model handler, passing
        // the new checked state. When no view model is bound, the event is dropped.
        ChangeSettingsViewModel viewModel = this.viewModel;

        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.onNoChangeChecked(callbackArg_1);
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.onHideChecked(callbackArg_1);
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    viewModel.onRandomChecked(callbackArg_1);
                }
                break;
            }
            case 4: {
                if (viewModel != null) {
                    viewModel.onCustomChecked(callbackArg_1);
                }
                break;
            }
        }
    }
    /**
     * sourceId is not consulted because mCallback4 is the only click callback. Flipping expanded
     * fires slot 2, and the next pass swaps the arrow drawable and re-evaluates firstCheckBox
     * visibility.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel.expanded.set(!viewModel.expanded.get())
        ChangeSettingsViewModel viewModel = this.viewModel;

        if (viewModel != null) {
            ObservableBoolean viewModelExpanded = viewModel.expanded;
            viewModelExpanded.set(!viewModelExpanded.get());
        }
    }
    // Inverse Binding Event Handlers
    public InverseBindingListener editTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change. Because this is a plain field assignment, no observer is
        // notified and no rebind follows.
        @Override
        public void onChange() {
            // Inverse of viewModel.customValue
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(editText);
            ChangeSettingsViewModel viewModel = ChangeSettingsBinding.this.viewModel;

            if (viewModel != null) {
                viewModel.customValue = callbackArg0;
            }
        }
    };
    /**
     * Setting the observable fires slot 3, so the next pass re-evaluates firstCheckBox visibility
     * and whether the arrow is enabled. For example, checking the box in RANDOM mode disables the
     * arrow.
     */
    public InverseBindingListener firstCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.firstOptionChecked
            boolean callbackArg0 = firstCheckBox.isChecked();
            ChangeSettingsViewModel viewModel = ChangeSettingsBinding.this.viewModel;

            if (viewModel != null) {
                ObservableBoolean viewModelFirstOption = viewModel.firstOptionChecked;
                if (viewModelFirstOption != null) {
                    viewModelFirstOption.set(callbackArg0);
                }
            }
        }
    };
    /**
     * Setting the observable fires slot 5, so the next pass pushes the same checked value back
     * into secondCheckBox.
     */
    public InverseBindingListener secondCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.secondOptionChecked
            boolean callbackArg0 = secondCheckBox.isChecked();
            ChangeSettingsViewModel viewModel = ChangeSettingsBinding.this.viewModel;

            if (viewModel != null) {
                ObservableBoolean viewModelSecondOption = viewModel.secondOptionChecked;
                if (viewModelSecondOption != null) {
                    viewModelSecondOption.set(callbackArg0);
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
