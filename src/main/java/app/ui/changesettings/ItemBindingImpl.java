/*
 * Keeps a settings item's views and an ItemViewModel's observable fields in step, in both
 * directions, using the Android data binding library. A change to any of the nine observables
 * arrives in onFieldChange, which sets one bit in mDirtyFlags and returns true so that a rebind is
 * scheduled. setViewModel and invalidateAll set bits that cover every value. executeBindings takes
 * the bits and clears them, re-reads only the affected observables, works out the checked,
 * enabled, visibility, alpha and drawable values, and pushes them to the views. User edits flow
 * back through four inverse listeners and through id-numbered callbacks into the view model.
 * mDirtyFlags is the shared state and is only touched inside synchronized(this).
 */
package app.ui.changesettings;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import app.core.main.binding.listeners.CheckedChangeListener;
import app.core.main.binding.listeners.ClickListener;
import app.core.main.ui.settings.items.ItemViewModel;

/**
 * Implementing both handler interfaces lets the listener objects built in the constructor forward
 * events here with an integer id. Ids 1 to 3 arrive in onCheckedChanged and id 4 arrives in
 * onClick.
 */
public class ItemBindingImpl extends BindingBase implements CheckedChangeListener.CheckedChangeHandler, ClickListener.ClickCallback {

    /**
     * Both are null, so mapBindings collects no included layouts and no id-only views beyond the
     * bound ones.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Each mboundViewN is taken from the mapBindings array at index N. Index 0 is the root
     * ScrollView.
     */
    @NonNull
    public final ScrollView mboundView0;
    @NonNull
    public final RadioButton mboundView1;
    @NonNull
    public final TextView mboundView10;
    @NonNull
    public final CheckBox mboundView11;
    @NonNull
    public final TextView mboundView12;
    /**
     * The four callbacks are created once in the constructor, but executeBindings attaches them
     * only when the 0x400 bit is set.
     */
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback39;
    @Nullable
    public final View.OnClickListener mCallback40;
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback41;
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback42;

    /**
     * Two-way path for the first text. The text watcher installed in executeBindings calls this on
     * every edit of editText. With a null view model or a null field, the edit is dropped. Setting
     * the field notifies its observers, and slot 1 then marks bit 0x2 here.
     */
    public InverseBindingListener editTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of editText.text: writes the text back to viewModel.firstText
            String callbackArg0 = TextViewBindingAdapter.getTextString(editText);
            // The view model is read once into a local, so the null check and the use see the same
            // reference.
            ItemViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelFirstText = viewModel.firstText;
                if (viewModelFirstText != null) {
                    viewModelFirstText.set(callbackArg0);
                }
            }
        }
    };
    /**
     * Installed as the attribute-change listener of mboundView11. The write reaches slot 3 and
     * marks bit 0x8. That bit re-runs mboundView3's enabled state (seventhFlag and not secondFlag)
     * and the enabled state of mboundView10.
     */
    public InverseBindingListener firstCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mboundView11.checked: writes the state back to viewModel.secondFlag
            boolean callbackArg0 = mboundView11.isChecked();
            ItemViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelSecondFlag = viewModel.secondFlag;
                if (viewModelSecondFlag != null) {
                    viewModelSecondFlag.set(callbackArg0);
                }
            }
        }
    };
    /**
     * Installed on mboundView3. The write reaches slot 5 and marks bit 0x20. That bit re-evaluates
     * mboundView11's enabled state, mboundView10's alpha and the visibility of mboundView3 and
     * mboundView4.
     */
    public InverseBindingListener secondCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mboundView3.checked: writes the state back to viewModel.thirdFlag
            boolean callbackArg0 = mboundView3.isChecked();
            ItemViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean viewModelThirdFlag = viewModel.thirdFlag;
                if (viewModelThirdFlag != null) {
                    viewModelThirdFlag.set(callbackArg0);
                }
            }
        }
    };
    /**
     * Installed as a text watcher on secondEditText. The write reaches slot 0 and marks bit 0x1,
     * which only re-sets secondEditText's own text.
     */
    public InverseBindingListener secondEditTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of secondEditText.text: writes the text back to viewModel.secondText
            String callbackArg0 = TextViewBindingAdapter.getTextString(secondEditText);
            ItemViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelSecondText = viewModel.secondText;
                if (viewModelSecondText != null) {
                    viewModelSecondText.set(callbackArg0);
                }
            }
        }
    };
    @NonNull
    public final CheckBox mboundView3;
    @NonNull
    public final LinearLayout mboundView4;
    @NonNull
    public final RadioButton mboundView6;
    @NonNull
    public final TextView mboundView7;
    // bit set of the bindings that still have to be re-evaluated
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills an array of 13 views, indices 0 to 12. The private
     * constructor then picks those views out by index.
     */
    public ItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * The 9 passed to the base class is the number of observable slots used with
     * updateRegistration (0 to 8). Indices 8, 2, 5 and 9 become editText, radioButtonA,
     * secondEditText and actionButton held by BindingBase.
     */
    private ItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 9, (EditText) bindings[8], (RadioButton) bindings[2], (EditText) bindings[5], (Button) bindings[9]);
        // Once a view has been mapped, its tag is cleared; every bound view gets the same
        // treatment below.
        this.editText.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RadioButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (CheckBox) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (CheckBox) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (RadioButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.radioButtonA.setTag(null);
        this.secondEditText.setTag(null);
        this.actionButton.setTag(null);
        // setRootTag attaches this binding to the root view so the library can find it from the
        // view.
        setRootTag(root);
        // These ids must match the cases in onCheckedChanged: 1 for mboundView1, 2 for
        // radioButtonA, 3 for mboundView6. The click id 4 is not inspected by onClick.
        this.mCallback39 = new CheckedChangeListener(this, 1);
        this.mCallback40 = new ClickListener(this, 4);
        this.mCallback41 = new CheckedChangeListener(this, 2);
        this.mCallback42 = new CheckedChangeListener(this, 3);
        // Called last, once every view field is assigned, so the first executeBindings can install
        // listeners and push all values.
        invalidateAll();
    }

    /**
     * Bit 0x400 is part of every mask tested in executeBindings (0x601 up to 0x700, and 0x7ff), so
     * this single bit refreshes every view. It is also the only bit that installs the listeners.
     * It replaces earlier bits instead of adding to them because it already covers them.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * True while any bit, source or view-model, is waiting for executeBindings to consume it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the only one this layout knows. Any other id leaves the binding untouched
     * and returns false, so the caller can tell the variable was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x200 is also in every mask. A new view model, or null, therefore re-reads and
     * re-registers all nine observables. With null, the texts become null, every flag reads false,
     * and mboundView7, mboundView11 and mboundView12 become GONE. notifyPropertyChanged(1) informs
     * this binding's own observers, and requestRebind schedules the pass.
     */
    @Override
    public void setViewModel(@Nullable ItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration. Slots 0 to 8 map to bits 0x1, 0x2,
     * 0x4, 0x8, 0x10, 0x20, 0x40, 0x80 and 0x100: secondText, firstText, firstFlag, secondFlag,
     * fourthFlag, thirdFlag, fifthFlag, seventhFlag, sixthFlag. An unknown slot returns false and
     * nothing is scheduled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the casts make a wrongly typed observable fail here
        switch (localFieldId) {
            case 0 : {
                ObservableField<?> field = (ObservableField<?>) object;
                return onChangeSecondText(fieldId);
            }
            case 1 : {
                ObservableField<?> field = (ObservableField<?>) object;
                return onChangeFirstText(fieldId);
            }
            case 2 : {
                ObservableBoolean flag = (ObservableBoolean) object;
                return onChangeFirstFlag(fieldId);
            }
            case 3 : {
                ObservableBoolean flag = (ObservableBoolean) object;
                return onChangeSecondFlag(fieldId);
            }
            case 4 : {
                ObservableBoolean flag = (ObservableBoolean) object;
                return onChangeFourthFlag(fieldId);
            }
            case 5 : {
                ObservableBoolean flag = (ObservableBoolean) object;
                return onChangeThirdFlag(fieldId);
            }
            case 6 : {
                ObservableBoolean flag = (ObservableBoolean) object;
                return onChangeFifthFlag(fieldId);
            }
            case 7 : {
                ObservableBoolean flag = (ObservableBoolean) object;
                return onChangeSeventhFlag(fieldId);
            }
            case 8 : {
                ObservableBoolean flag = (ObservableBoolean) object;
                return onChangeSixthFlag(fieldId);
            }
            default :
                return false;
        }
    }

    /**
     * Only fieldId 0, the id sent when the observable as a whole changes, marks the bit. Any other
     * property id returns false, so the library does not rebind. The eight handlers below follow
     * the same pattern, each with its own bit.
     */
    public final boolean onChangeSecondText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    public final boolean onChangeFirstText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    public final boolean onChangeFirstFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    public final boolean onChangeSecondFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }

    public final boolean onChangeFourthFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }

    public final boolean onChangeThirdFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }

    public final boolean onChangeFifthFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                    return true;
            }
        }
        return false;
    }

    /**
     * seventhFlag's bit 0x80 appears in the masks 0x6ac, 0x688, 0x6a8, 0x6a0, 0x684 and 0x680. A
     * change to it therefore touches mboundView1, mboundView3, mboundView4, mboundView10,
     * mboundView11 and radioButtonA.
     */
    public final boolean onChangeSeventhFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                    return true;
            }
        }
        return false;
    }

    public final boolean onChangeSixthFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                    return true;
            }
        }
        return false;
    }

    /**
     * Runs in two phases. The first phase reads the observables whose bits are set. The second
     * phase resolves conditional expressions, reading further observables only when a branch needs
     * them, and then writes each view whose mask matches. Every write is guarded by the same mask
     * that computed its value, so defaults such as 0 or null assigned in skipped branches never
     * reach a view.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared atomically. A change arriving during the pass therefore
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ItemViewModel viewModel = mViewModel;
        String viewModelFirstTextGet;
        ObservableBoolean viewModelFirstFlag;
        boolean viewModelFirstFlagGet;
        int viewModelFourthFlagVisibility;
        boolean viewModelFifthFlagGet;
        boolean viewModelSeventhFlagNot;
        Drawable arrowDrawable;
        ObservableBoolean viewModelThirdFlag;
        boolean viewModelThirdFlagGet;
        String viewModelSecondTextGet;
        boolean viewModelSeventhFlagGet;
        ObservableBoolean viewModelSecondFlag;
        int viewModelSixthFlagVisibility;
        boolean viewModelSecondFlagGet;

        // 0x7ff covers the eleven source bits, 0x1 through 0x400. When none is set, every derived
        // value keeps its default.
        if ((dirtyFlags & 0x7ffL) != 0L) {
            // Each mask is a field's own bit plus 0x600; here 0x601 is 0x400, 0x200 and 0x1.
            // updateRegistration keeps listening to whichever observable the current view model
            // holds, or drops the listener when that observable is null. A null view model or
            // field reads as null text or false.
            if ((dirtyFlags & 0x601L) != 0L) {
                ObservableField<String> viewModelSecondText;
                if (viewModel != null) {
                    viewModelSecondText = viewModel.secondText;
                } else {
                    viewModelSecondText = null;
                }
                updateRegistration(0, viewModelSecondText);
                if (viewModelSecondText != null) {
                    viewModelSecondTextGet = viewModelSecondText.get();
                } else {
                    viewModelSecondTextGet = null;
                }
            } else {
                viewModelSecondTextGet = null;
            }
            if ((dirtyFlags & 0x602L) != 0L) {
                ObservableField<String> viewModelFirstText;
                if (viewModel != null) {
                    viewModelFirstText = viewModel.firstText;
                } else {
                    viewModelFirstText = null;
                }
                updateRegistration(1, viewModelFirstText);
                if (viewModelFirstText != null) {
                    viewModelFirstTextGet = viewModelFirstText.get();
                } else {
                    viewModelFirstTextGet = null;
                }
            } else {
                viewModelFirstTextGet = null;
            }
            if ((dirtyFlags & 0x604L) != 0L) {
                if (viewModel != null) {
                    viewModelFirstFlag = viewModel.firstFlag;
                } else {
                    viewModelFirstFlag = null;
                }
                updateRegistration(2, viewModelFirstFlag);
                if (viewModelFirstFlag != null) {
                    viewModelFirstFlagGet = viewModelFirstFlag.get();
                } else {
                    viewModelFirstFlagGet = false;
                }
            } else {
                viewModelFirstFlag = null;
                viewModelFirstFlagGet = false;
            }
            if ((dirtyFlags & 0x608L) != 0L) {
                if (viewModel != null) {
                    viewModelSecondFlag = viewModel.secondFlag;
                } else {
                    viewModelSecondFlag = null;
                }
                updateRegistration(3, viewModelSecondFlag);
                if (viewModelSecondFlag != null) {
                    viewModelSecondFlagGet = viewModelSecondFlag.get();
                } else {
                    viewModelSecondFlagGet = false;
                }
            } else {
                viewModelSecondFlag = null;
                viewModelSecondFlagGet = false;
            }
            // The branch bit records which result was taken, 0x10000 for true and 0x8000 for
            // false. For example, fourthFlag true gives View.VISIBLE for mboundView12 and false
            // gives View.GONE.
            long fourthFlagDirty = dirtyFlags & 0x610L;
            if (fourthFlagDirty != 0L) {
                ObservableBoolean viewModelFourthFlag;
                if (viewModel != null) {
                    viewModelFourthFlag = viewModel.fourthFlag;
                } else {
                    viewModelFourthFlag = null;
                }
                updateRegistration(4, viewModelFourthFlag);
                boolean viewModelFourthFlagGet;
                if (viewModelFourthFlag != null) {
                    viewModelFourthFlagGet = viewModelFourthFlag.get();
                } else {
                    viewModelFourthFlagGet = false;
                }
                if (fourthFlagDirty != 0L) {
                    dirtyFlags |= viewModelFourthFlagGet ? 0x10000L : 0x8000L;
                }
                viewModelFourthFlagVisibility = viewModelFourthFlagGet ? View.VISIBLE : View.GONE;
            } else {
                viewModelFourthFlagVisibility = 0;
            }
            if ((dirtyFlags & 0x620L) != 0L) {
                if (viewModel != null) {
                    viewModelThirdFlag = viewModel.thirdFlag;
                } else {
                    viewModelThirdFlag = null;
                }
                updateRegistration(5, viewModelThirdFlag);
                if (viewModelThirdFlag != null) {
                    viewModelThirdFlagGet = viewModelThirdFlag.get();
                } else {
                    viewModelThirdFlagGet = false;
                }
            } else {
                viewModelThirdFlagGet = false;
                viewModelThirdFlag = null;
            }
            // The mask 0x648 includes secondFlag's bit 0x8 because mboundView11's visibility
            // depends on both flags. When fifthFlag is false, bit 0x800000 is set, and the second
            // phase then reads secondFlag through the 0x801000 mask.
            long fifthFlagDirty = dirtyFlags & 0x648L;
            if (fifthFlagDirty != 0L) {
                ObservableBoolean viewModelFifthFlag;
                if (viewModel != null) {
                    viewModelFifthFlag = viewModel.fifthFlag;
                } else {
                    viewModelFifthFlag = null;
                }
                updateRegistration(6, viewModelFifthFlag);
                if (viewModelFifthFlag != null) {
                    viewModelFifthFlagGet = viewModelFifthFlag.get();
                } else {
                    viewModelFifthFlagGet = false;
                }
                if (fifthFlagDirty != 0L) {
                    dirtyFlags |= viewModelFifthFlagGet ? 0x1000000L : 0x800000L;
                }
                // The drawable depends only on fifthFlag, through mask 0x640: true gives the up
                // arrow and false gives the down arrow.
                if ((dirtyFlags & 0x640L) != 0L) {
                    dirtyFlags |= viewModelFifthFlagGet ? 0x40000000L : 0x20000000L;
                }
                if ((dirtyFlags & 0x640L) != 0L) {
                    arrowDrawable = ViewDataBinding.getDrawableFromResource(this.mboundView10,
                            viewModelFifthFlagGet ? R.drawable.ic_keyboard_arrow_up_black_24dp
                            : R.drawable.ic_keyboard_arrow_down_black_24dp);
                } else {
                    arrowDrawable = null;
                }
            } else {
                viewModelFifthFlagGet = false;
                arrowDrawable = null;
            }
            // The mask 0x6ac adds the bits of firstFlag, secondFlag and thirdFlag, because each
            // expression that uses seventhFlag also uses one of those. The branch bits below
            // record whether seventhFlag was true, so the second phase knows which other flags to
            // read.
            if ((dirtyFlags & 0x6acL) != 0L) {
                ObservableBoolean viewModelSeventhFlag;
                if (viewModel != null) {
                    viewModelSeventhFlag = viewModel.seventhFlag;
                } else {
                    viewModelSeventhFlag = null;
                }
                updateRegistration(7, viewModelSeventhFlag);
                if (viewModelSeventhFlag != null) {
                    viewModelSeventhFlagGet = viewModelSeventhFlag.get();
                } else {
                    viewModelSeventhFlagGet = false;
                }
                // 0x1000 (seventhFlag true) asks the second phase for !secondFlag, used in
                // mboundView3's enabled state. 0x4000 and 0x400000000 ask for thirdFlag, used in
                // checkBoxEnabled and the options visibility.
                if ((dirtyFlags & 0x688L) != 0L) {
                    dirtyFlags |= viewModelSeventhFlagGet ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x6a8L) != 0L) {
                    dirtyFlags |= viewModelSeventhFlagGet ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x6a0L) != 0L) {
                    dirtyFlags |= viewModelSeventhFlagGet ? 0x400000000L : 0x200000000L;
                }
                // The negation feeds mboundView1's checked state. A true result sets 0x100000 so
                // that firstFlag is read in the second phase; a false result sets 0x80000.
                long seventhFlagNotDirty = dirtyFlags & 0x684L;
                if (seventhFlagNotDirty != 0L) {
                    viewModelSeventhFlagNot = !viewModelSeventhFlagGet;
                    if (seventhFlagNotDirty != 0L) {
                        if (viewModelSeventhFlagNot) {
                            dirtyFlags |= 0x100000L;
                        } else {
                            dirtyFlags |= 0x80000L;
                        }
                    }
                } else {
                    viewModelSeventhFlagNot = false;
                }
            } else {
                viewModelSeventhFlagGet = false;
                viewModelSeventhFlagNot = false;
            }
            // sixthFlag alone sets mboundView7's visibility: true gives VISIBLE, false gives GONE.
            long sixthFlagDirty = dirtyFlags & 0x700L;
            if (sixthFlagDirty != 0L) {
                ObservableBoolean viewModelSixthFlag;
                if (viewModel != null) {
                    viewModelSixthFlag = viewModel.sixthFlag;
                } else {
                    viewModelSixthFlag = null;
                }
                updateRegistration(8, viewModelSixthFlag);
                boolean viewModelSixthFlagGet;
                if (viewModelSixthFlag != null) {
                    viewModelSixthFlagGet = viewModelSixthFlag.get();
                } else {
                    viewModelSixthFlagGet = false;
                }
                if (sixthFlagDirty != 0L) {
                    dirtyFlags |= viewModelSixthFlagGet ? 0x100000000L : 0x80000000L;
                }
                viewModelSixthFlagVisibility = viewModelSixthFlagGet ? View.VISIBLE : View.GONE;
            } else {
                viewModelSixthFlagVisibility = 0;
            }
        } else {
            viewModelSeventhFlagGet = false;
            viewModelSixthFlagVisibility = 0;
            viewModelSecondTextGet = null;
            arrowDrawable = null;
            viewModelFirstTextGet = null;
            viewModelFourthFlagVisibility = 0;
            viewModelThirdFlag = null;
            viewModelSecondFlag = null;
            viewModelSecondFlagGet = false;
            viewModelFirstFlag = null;
            viewModelFirstFlagGet = false;
            viewModelSeventhFlagNot = false;
            viewModelFifthFlagGet = false;
            viewModelThirdFlagGet = false;
        }

        // firstFlag is read here only when bit 0x100000 says seventhFlag was false. Example:
        // seventhFlag false and firstFlag false give viewModelFirstFlagNot true.
        boolean viewModelFirstFlagNot;
        if ((dirtyFlags & 0x100000L) != 0L) {
            if (viewModel != null) {
                viewModelFirstFlag = viewModel.firstFlag;
            }
            updateRegistration(2, viewModelFirstFlag);
            if (viewModelFirstFlag != null) {
                viewModelFirstFlagGet = viewModelFirstFlag.get();
            }
            viewModelFirstFlagNot = !viewModelFirstFlagGet;
        } else {
            viewModelFirstFlagNot = false;
        }
        boolean viewModelSecondFlagNot;
        // Bit 0x1000 (seventhFlag true) or bit 0x800000 (fifthFlag false) means secondFlag's value
        // is needed. The negation itself is only computed for the 0x1000 case.
        if ((dirtyFlags & 0x801000L) != 0L) {
            if (viewModel != null) {
                viewModelSecondFlag = viewModel.secondFlag;
            }
            updateRegistration(3, viewModelSecondFlag);
            if (viewModelSecondFlag != null) {
                viewModelSecondFlagGet = viewModelSecondFlag.get();
            }
            if ((dirtyFlags & 0x1000L) != 0L) {
                viewModelSecondFlagNot = !viewModelSecondFlagGet;
            } else {
                viewModelSecondFlagNot = false;
            }
        } else {
            viewModelSecondFlagNot = false;
        }
        // first !thirdFlag, then narrowed to seventhFlag && !thirdFlag
        boolean checkBoxEnabled;
        // The 0x4000 and 0x400000000 bits are both set only when seventhFlag is true, so thirdFlag
        // is read only in that case. The value also feeds the options visibility below.
        if ((dirtyFlags & 0x400004000L) != 0L) {
            if (viewModel != null) {
                viewModelThirdFlag = viewModel.thirdFlag;
            }
            updateRegistration(5, viewModelThirdFlag);
            if (viewModelThirdFlag != null) {
                viewModelThirdFlagGet = viewModelThirdFlag.get();
            }
            if ((dirtyFlags & 0x4000L) != 0L) {
                checkBoxEnabled = !viewModelThirdFlagGet;
            } else {
                checkBoxEnabled = false;
            }
        } else {
            checkBoxEnabled = false;
        }
        boolean mboundView3Enabled;
        // mboundView3 is enabled only when seventhFlag is true and secondFlag is false. Example:
        // seventhFlag true and secondFlag false set 0x1000, secondFlagNot becomes true, and the
        // result is true. With seventhFlag false, secondFlag is never consulted.
        if ((dirtyFlags & 0x688L) != 0L) {
            mboundView3Enabled = viewModelSeventhFlagGet ? viewModelSecondFlagNot : false;
        } else {
            mboundView3Enabled = false;
        }
        long enabledDirty = dirtyFlags & 0x6a8L;
        float arrowAlpha;
        // checkBoxEnabled ends as seventhFlag and not thirdFlag. Example: seventhFlag true and
        // thirdFlag true give false and an alpha of 0.5; thirdFlag false gives true and 1.0. A
        // true result sets 0x400000 so that secondFlag is read below.
        if (enabledDirty != 0L) {
            if (!viewModelSeventhFlagGet) {
                checkBoxEnabled = false;
            }
            if (enabledDirty != 0L) {
                dirtyFlags |= checkBoxEnabled ? 0x400000L : 0x200000L;
            }
            if ((dirtyFlags & 0x6a0L) != 0L) {
                dirtyFlags |= checkBoxEnabled ? 0x4000000L : 0x2000000L;
            }
            if ((dirtyFlags & 0x6a0L) != 0L) {
                arrowAlpha = checkBoxEnabled ? 1.0F : 0.5F;
            } else {
                arrowAlpha = 0.0F;
            }
        } else {
            checkBoxEnabled = false;
            arrowAlpha = 0.0F;
        }
        // mboundView1 is checked only when both seventhFlag and firstFlag are false.
        boolean firstOptionChecked = (dirtyFlags & 0x684L) != 0L ? (viewModelSeventhFlagNot ? viewModelFirstFlagNot : false) : false;
        long checkVisibilityDirty = dirtyFlags & 0x648L;
        int mboundView11Visibility;
        // mboundView11 is visible when fifthFlag is true, or otherwise when secondFlag is true.
        // Example: fifthFlag false and secondFlag false give GONE.
        if (checkVisibilityDirty != 0L) {
            boolean checkVisible;
            if (viewModelFifthFlagGet) {
                checkVisible = true;
            } else {
                checkVisible = viewModelSecondFlagGet;
            }
            if (checkVisibilityDirty != 0L) {
                dirtyFlags |= checkVisible ? 0x40000L : 0x20000L;
            }
            mboundView11Visibility = checkVisible ? View.VISIBLE : View.GONE;
        } else {
            mboundView11Visibility = 0;
        }
        long optionsVisibilityDirty = dirtyFlags & 0x6a0L;
        int optionsVisibility;
        // mboundView3 and mboundView4 share this visibility: VISIBLE only when seventhFlag and
        // thirdFlag are both true.
        if (optionsVisibilityDirty != 0L) {
            boolean optionsVisible;
            if (viewModelSeventhFlagGet) {
                optionsVisible = viewModelThirdFlagGet;
            } else {
                optionsVisible = false;
            }
            if (optionsVisibilityDirty != 0L) {
                dirtyFlags |= optionsVisible ? 0x10000000L : 0x8000000L;
            }
            optionsVisibility = optionsVisible ? View.VISIBLE : View.GONE;
        } else {
            optionsVisibility = 0;
        }
        // When checkBoxEnabled is true, secondFlag is re-read and negated here, even if the 0x1000
        // path above left viewModelSecondFlagNot false.
        if ((dirtyFlags & 0x400000L) != 0L) {
            if (viewModel != null) {
                viewModelSecondFlag = viewModel.secondFlag;
            }
            updateRegistration(3, viewModelSecondFlag);
            if (viewModelSecondFlag != null) {
                viewModelSecondFlagGet = viewModelSecondFlag.get();
            }
            viewModelSecondFlagNot = !viewModelSecondFlagGet;
        }
        long arrowEnabledDirty = dirtyFlags & 0x6a8L;
        // mboundView10 is enabled only when seventhFlag is true and both thirdFlag and secondFlag
        // are false.
        boolean arrowEnabled = arrowEnabledDirty != 0L ? (checkBoxEnabled ? viewModelSecondFlagNot : false) : false;

        // firstFlag drives three views at once: editText enabled, mboundView6 checked and
        // actionButton enabled.
        if ((dirtyFlags & 0x604L) != 0L) {
            this.editText.setEnabled(viewModelFirstFlagGet);
            CompoundButtonBindingAdapter.setChecked(this.mboundView6, viewModelFirstFlagGet);
            this.actionButton.setEnabled(viewModelFirstFlagGet);
        }
        if ((dirtyFlags & 0x602L) != 0L) {
            TextViewBindingAdapter.setText(this.editText, viewModelFirstTextGet);
        }
        // Listeners are attached only on the 0x400 pass, so they are not re-added on every value
        // change.
        if ((dirtyFlags & 0x400L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, editTextListener);
            CompoundButtonBindingAdapter.setListeners(this.mboundView1, mCallback39, null);
            this.mboundView10.setOnClickListener(mCallback40);
            CompoundButtonBindingAdapter.setListeners(this.mboundView11, null, firstCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.mboundView3, null, secondCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.mboundView6, mCallback42, null);
            CompoundButtonBindingAdapter.setListeners(this.radioButtonA, mCallback41, null);
            TextViewBindingAdapter.setTextWatcher(this.secondEditText, null, null, null, secondEditTextListener);
        }
        if ((dirtyFlags & 0x684L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, firstOptionChecked);
        }
        if ((dirtyFlags & 0x6a0L) != 0L) {
            // setAlpha exists only from API level 11, so older platforms skip the fade.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.mboundView10.setAlpha(arrowAlpha);
            }
            this.mboundView11.setEnabled(checkBoxEnabled);
            this.mboundView3.setVisibility(optionsVisibility);
            this.mboundView4.setVisibility(optionsVisibility);
        }
        // The arrow is set as both the end and the right drawable of mboundView10.
        if ((dirtyFlags & 0x640L) != 0L) {
            TextViewBindingAdapter.setDrawableEnd(this.mboundView10, arrowDrawable);
            TextViewBindingAdapter.setDrawableRight(this.mboundView10, arrowDrawable);
        }
        if (arrowEnabledDirty != 0L) {
            this.mboundView10.setEnabled(arrowEnabled);
        }
        if ((dirtyFlags & 0x608L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView11, viewModelSecondFlagGet);
        }
        if ((dirtyFlags & 0x648L) != 0L) {
            this.mboundView11.setVisibility(mboundView11Visibility);
        }
        if ((dirtyFlags & 0x610L) != 0L) {
            this.mboundView12.setVisibility(viewModelFourthFlagVisibility);
        }
        if ((dirtyFlags & 0x620L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelThirdFlagGet);
        }
        if ((dirtyFlags & 0x688L) != 0L) {
            this.mboundView3.setEnabled(mboundView3Enabled);
        }
        if ((dirtyFlags & 0x700L) != 0L) {
            this.mboundView7.setVisibility(viewModelSixthFlagVisibility);
        }
        // radioButtonA's checked state simply mirrors seventhFlag.
        if ((dirtyFlags & 0x680L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.radioButtonA, viewModelSeventhFlagGet);
        }
        // A null secondText, or a null view model, is passed on as null text.
        if ((dirtyFlags & 0x601L) != 0L) {
            TextViewBindingAdapter.setText(this.secondEditText, viewModelSecondTextGet);
        }
    }

    /**
     * Routes by the id fixed in the constructor: 1 from mboundView1, 2 from radioButtonA, 3 from
     * mboundView6. Any other id, or a null view model, does nothing.
     */
    @Override
    public final void onCheckedChanged(int _internalCallbackId, CompoundButton _internalCallbackView, boolean _internalCallbackFlag) {
        switch(_internalCallbackId) {
            case 1: {
                ItemViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onFirstOptionChecked(_internalCallbackFlag);
                }
                break;
            }
            case 2: {
                ItemViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSecondOptionChecked(_internalCallbackFlag);
                }
                break;
            }
            case 3: {
                ItemViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onThirdOptionChecked(_internalCallbackFlag);
                }
                break;
            }
        }
    }

    /**
     * The id and the view are not consulted. Flipping fifthFlag marks bit 0x40 through slot 6,
     * which swaps the arrow drawable and recomputes mboundView11's visibility.
     */
    @Override
    public final void onClick(int _internalCallbackId, View _internalCallbackControl) {
        // toggles the expanded state shown by the arrow
        ItemViewModel viewModel = mViewModel;
        if (viewModel != null) {
            ObservableBoolean viewModelFifthFlag = viewModel.fifthFlag;
            viewModelFifthFlag.set(!viewModelFifthFlag.get());
        }
    }
}
