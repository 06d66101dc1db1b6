/*
 * Binds a BluetoothMacDialog.ChangeSettingItem to a scroll view of radio buttons, a text field, a
 * check box, a header text and a button, in both directions. Setting the item, or a change in one
 * of its observable fields (visible, enabled, mode, expanded, hint), sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and refreshes only the views
 * that depend on them. User input flows back through the checked-change and click callbacks, which
 * forward to the item or toggle its expanded flag, and through two inverse listeners that copy the
 * edited text and the check box state into the item. Listeners are attached only on a full
 * invalidation, so the first executeBindings after construction installs them.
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

import app.cloner.binding.listeners.CheckedChangeListener;
import app.cloner.binding.listeners.ClickListener;
import app.cloner.settings.dialogs.BluetoothMacDialog;

/**
 * Implements both callback interfaces so that each CheckedChangeListener or ClickListener created
 * in the constructor can call back here with its own source id, which the handlers switch on.
 */
public class ChangeModeBindingImpl extends ChangeModeBinding implements CheckedChangeListener.CheckedChangeHandler, ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ScrollView mboundView0;
    @NonNull
    public final RadioButton mboundView1;
    @NonNull
    public final TextView mboundView10;
    @NonNull
    public final RadioButton mboundView2;
    @NonNull
    public final RadioButton mboundView4;
    @NonNull
    public final TextView mboundView5;
    @NonNull
    public final TextView mboundView8;
    @NonNull
    public final CheckBox mboundView9;
    /**
     * The five callbacks below are built once in the constructor with source ids 4, 5, 1, 2 and 3;
     * the id, not the field name, decides which item method a click or check runs.
     */
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback52;
    @Nullable
    public final View.OnClickListener mCallback51;
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback49;
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback47;
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback48;
    // Inverse Binding Event Handlers
    public InverseBindingListener textInverseListener = new InverseBindingListener() {
        // Copies the edit text back into item.text whenever the text watcher reports a change; a
        // null item is skipped, so edits made before an item is set are not stored.
        @Override
        public void onChange() {
            // Inverse of item.text
            //         is item.text = callbackArg_0
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // item
            BluetoothMacDialog.ChangeSettingItem item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.text is a plain field, not an observable, so this write sets no dirty bit and
            // does not trigger a rebind of the field.
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.text = callbackArg_0;
            }
        }
    };
    public InverseBindingListener checkedInverseListener = new InverseBindingListener() {
        // Two-way link for mboundView9: the check box's checked state is pushed into item.enabled.
        @Override
        public void onChange() {
            // Inverse of item.enabled.get()
            //         is item.enabled.set((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView9.isChecked();
            // localize variables for thread safety
            // item
            BluetoothMacDialog.ChangeSettingItem item = mItem;
            // item.enabled
            ObservableBoolean itemEnabled = null;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.enabled != null
            boolean itemEnabledJavaLangObjectNull = false;
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                // item.enabled
                itemEnabled = item.enabled;
                // item.enabled != null
                itemEnabledJavaLangObjectNull = (itemEnabled) != (null);
                // Setting item.enabled fires its observable, which sets dirty bit 0x2 and rebinds
                // the check box; ObservableBoolean.set ignores an unchanged value, so this does
                // not loop.
                if (itemEnabledJavaLangObjectNull) {
                    itemEnabled.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = -1L;

    public ChangeModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 11 views of the layout into an array indexed 0 to 10, which the
        // private constructor then casts to their widget types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ChangeModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable fields this binding can register, matching the local
        // field ids 0 to 4 used in onFieldChange and updateRegistration.
        super(bindingComponent, root, 5
            , (EditText) bindings[6]
            , (RadioButton) bindings[3]
            , (Button) bindings[7]
            );
        // Each setTag(null) clears the layout tag that mapBindings used to find the view, so the
        // tag is not left on the view.
        this.editText.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RadioButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (RadioButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (CheckBox) bindings[9];
        this.mboundView9.setTag(null);
        this.randomRadio.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback52 = new CheckedChangeListener(this, 4);
        mCallback51 = new ClickListener(this, 5);
        mCallback49 = new CheckedChangeListener(this, 1);
        mCallback47 = new CheckedChangeListener(this, 2);
        mCallback48 = new CheckedChangeListener(this, 3);
        // Starts with a full invalidation so the first executeBindings writes every view and
        // attaches all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x40 alone; 0x40 is the full-refresh bit and
                // matches every mask in executeBindings, so all views are rewritten.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts at -1, every bit set, so this reports pending work even before
            // the constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of item
        if (1 == variableId) {
            setItem((BluetoothMacDialog.ChangeSettingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable BluetoothMacDialog.ChangeSettingItem Item) {
        // mItem is assigned outside the lock; only the dirty bit 0x20 is set under it, marking
        // every item-dependent view for refresh.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration for that observable: 0 visible, 1
        // enabled, 2 mode, 3 expanded, 4 hint.
        switch (localFieldId) {
            case 0 :
                return onVisibleChanged(fieldId);
            case 1 :
                return onEnabledChanged(fieldId);
            case 2 :
                return onModeChanged(fieldId);
            case 3 :
                return onExpandedChanged(fieldId);
            case 4 :
                return onHintChanged(fieldId);
        }
        return false;
    }
    public final boolean onVisibleChanged(int fieldId) {
        // A fieldId of 0 means the whole observable changed; any other id is ignored and reported
        // as no change. The same test guards the four handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onEnabledChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onModeChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onExpandedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onHintChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dirty bits: 0x1 visible, 0x2 enabled, 0x4 mode, 0x8 expanded, 0x10 hint, 0x20 item replaced,
     * 0x40 full refresh. Each mask below combines the bits a view depends on; for example, 0x70 is
     * hint, item or full. If only hint changed, dirtyFlags is 0x10, only that mask matches, and
     * only mboundView5's visibility is rewritten.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them in one locked step means a change that arrives during
        // this pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        BluetoothMacDialog.ChangeSettingItem item = mItem;
        // item.visible.get() ? View.VISIBLE : View.GONE
        int itemVisibleViewVISIBLEViewGONE = 0;
        // item.enabled
        ObservableBoolean itemEnabled = null;
        // item.enabled.get()
        boolean itemEnabledGet = false;
        // item.mode.get() == NO_CHANGE
        boolean itemModeNoChange = false;
        // item.mode.get() == CUSTOM
        boolean itemModeCustom = false;
        // item.mode.get() == RANDOM
        boolean itemModeRandom = false;
        // item.mode.get() == HIDE
        boolean itemModeHide = false;
        // item.expanded.get()
        boolean itemExpandedGet = false;
        // item.text
        String itemText = null;
        // item.expanded.get() ? arrow up : arrow down
        Drawable itemExpandedArrowDrawable = null;
        // item.hint.get() ? View.VISIBLE : View.GONE
        int itemHintViewVISIBLEViewGONE = 0;
        // item.mode.get() == RANDOM ? 1.0f : 0.5f
        float itemModeRandomAlpha = 0.0f;

        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                // item.visible
                ObservableBoolean itemVisible = null;
                if (item != null) {
                    itemVisible = item.visible;
                }
                // Registering the current item.visible, or null when there is no item, points
                // local field 0 at that observable so later changes reach onVisibleChanged.
                updateRegistration(0, itemVisible);
                boolean itemVisibleGet = false;
                if (itemVisible != null) {
                    // read item.visible.get()
                    itemVisibleGet = itemVisible.get();
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (itemVisibleGet) {
                            // Bits from 0x80 upward are set only in the local copy to record which
                            // branch a ternary took; of them, 0x2000 and 0x10000 are tested again
                            // further down.
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read item.visible.get() ? View.VISIBLE : View.GONE
                itemVisibleViewVISIBLEViewGONE = itemVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (item != null) {
                    itemEnabled = item.enabled;
                }
                updateRegistration(1, itemEnabled);
                if (itemEnabled != null) {
                    // read item.enabled.get()
                    itemEnabledGet = itemEnabled.get();
                }
            }
            if ((dirtyFlags & 0x66L) != 0) {
                // item.mode
                ObservableField<CloneSettings.ChangeMode> itemMode = null;
                if (item != null) {
                    itemMode = item.mode;
                }
                updateRegistration(2, itemMode);
                // item.mode.get()
                CloneSettings.ChangeMode itemModeGet = null;
                if (itemMode != null) {
                    // read item.mode.get()
                    itemModeGet = itemMode.get();
                }

                if ((dirtyFlags & 0x64L) != 0) {
                        itemModeHide = itemModeGet == CloneSettings.ChangeMode.HIDE;
                        itemModeNoChange = itemModeGet == CloneSettings.ChangeMode.NO_CHANGE;
                        itemModeCustom = itemModeGet == CloneSettings.ChangeMode.CUSTOM;
                }
                // itemModeRandom is computed whenever mode, enabled, item or full refresh is
                // dirty, because the header's enabled state depends on both mode and enabled.
                itemModeRandom = itemModeGet == CloneSettings.ChangeMode.RANDOM;
                if ((dirtyFlags & 0x66L) != 0) {
                    if (itemModeRandom) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    if (itemModeRandom) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                        // The header text is fully opaque in RANDOM mode and half transparent in
                        // every other mode, including when no item or mode is set.
                        itemModeRandomAlpha = itemModeRandom ? 1.0f : 0.5f;
                }
            }
            if ((dirtyFlags & 0x6aL) != 0) {
                // item.expanded
                ObservableBoolean itemExpanded = null;
                if (item != null) {
                    itemExpanded = item.expanded;
                }
                updateRegistration(3, itemExpanded);
                if (itemExpanded != null) {
                    // read item.expanded.get()
                    itemExpandedGet = itemExpanded.get();
                }
                // Expanded drives two things: the arrow drawable (mask 0x68) and, combined with
                // enabled, the check box visibility (mask 0x6a).
                if ((dirtyFlags & 0x68L) != 0) {
                    if (itemExpandedGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x6aL) != 0) {
                    if (itemExpandedGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    itemExpandedArrowDrawable = getDrawableFromResource(mboundView8,
                            itemExpandedGet ? R.drawable.ic_keyboard_arrow_up_black_24dp
                            : R.drawable.ic_keyboard_arrow_down_black_24dp);
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                // item.hint
                ObservableBoolean itemHint = null;
                if (item != null) {
                    itemHint = item.hint;
                }
                updateRegistration(4, itemHint);
                boolean itemHintGet = false;
                if (itemHint != null) {
                    // read item.hint.get()
                    itemHintGet = itemHint.get();
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    if (itemHintGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // read item.hint.get() ? View.VISIBLE : View.GONE
                itemHintViewVISIBLEViewGONE = itemHintGet ? View.VISIBLE : View.GONE;
            }
            // item.text is not observable, so it is read only when the item itself changes or on a
            // full refresh.
            if ((dirtyFlags & 0x60L) != 0 && item != null) {
                // read item.text
                itemText = item.text;
            }
        }
        // item.expanded.get() ? true : item.enabled.get()
        boolean itemExpandedGetTrueItemEnabledGet = true;
        // !item.enabled.get()
        boolean itemEnabledGetNot = false;
        // Re-reads item.enabled when mode is RANDOM (0x10000) or expanded is false (0x2000); the
        // negated value is kept only in the RANDOM case, for the header's enabled state.
        if ((dirtyFlags & 0x12000L) != 0L) {
            if (item != null) {
                itemEnabled = item.enabled;
            }
            updateRegistration(1, itemEnabled);
            if (itemEnabled != null) {
                // read item.enabled.get()
                itemEnabledGet = itemEnabled.get();
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                // read !item.enabled.get()
                itemEnabledGetNot = !itemEnabledGet;
            }
        }
        // item.expanded.get() ? true : item.enabled.get() ? View.VISIBLE : View.GONE
        int enableCheckVisibility = 0;
        // When expanded, the check box is shown; otherwise it follows enabled. With expanded false
        // and enabled true it is VISIBLE, with both false it is GONE.
        if ((dirtyFlags & 0x6aL) != 0) {
            if (!itemExpandedGet) {
                itemExpandedGetTrueItemEnabledGet = itemEnabledGet;
            }
            if ((dirtyFlags & 0x6aL) != 0) {
                if (itemExpandedGetTrueItemEnabledGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            enableCheckVisibility = itemExpandedGetTrueItemEnabledGet ? View.VISIBLE : View.GONE;
        }
        // item.mode.get() == RANDOM ? !item.enabled.get() : false
        boolean expandEnabled = (dirtyFlags & 0x66L) != 0 ? (itemModeRandom ? itemEnabledGetNot : false) : false;

        // batch finished

        if ((dirtyFlags & 0x64L) != 0) {
            // api target 1

            this.editText.setEnabled(itemModeCustom);
            // The four radio buttons mirror one mode each: mboundView1 NO_CHANGE, mboundView2
            // HIDE, mboundView4 CUSTOM and randomRadio RANDOM; with a null mode all four are
            // unchecked.
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, itemModeNoChange);
            CompoundButtonBindingAdapter.setChecked(this.mboundView2, itemModeHide);
            CompoundButtonBindingAdapter.setChecked(this.mboundView4, itemModeCustom);
            this.mboundView9.setEnabled(itemModeRandom);
            CompoundButtonBindingAdapter.setChecked(this.randomRadio, itemModeRandom);
            this.actionButton.setEnabled(itemModeCustom);
            // View.setAlpha exists only from API level 11, so older builds keep the default
            // opacity.
            if (getBuildSdkInt() >= 11) {
                this.mboundView8.setAlpha(itemModeRandomAlpha);
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.editText, itemText);
        }
        // Listeners are set only on the full-refresh bit, not when the item changes, because every
        // callback reads mItem when the event happens.
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            TextViewBindingAdapter.setTextWatcher(this.editText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textInverseListener);
            // Checked changes route to ids 1, 2, 4 and 3 respectively, which
            // _internalCallbackOnCheckedChanged maps to setRandomFromRadio, setFromRadio,
            // setRandomFromCheck and setCustomFromRadio.
            CompoundButtonBindingAdapter.setListeners(this.mboundView1, mCallback49, null);
            CompoundButtonBindingAdapter.setListeners(this.mboundView2, mCallback47, null);
            CompoundButtonBindingAdapter.setListeners(this.mboundView4, mCallback52, null);
            this.mboundView8.setOnClickListener(mCallback51);
            // The check box gets no change callback, only the inverse listener, so toggling it
            // writes item.enabled directly.
            CompoundButtonBindingAdapter.setListeners(this.mboundView9, null, checkedInverseListener);
            CompoundButtonBindingAdapter.setListeners(this.randomRadio, mCallback48, null);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // api target 1

            this.mboundView10.setVisibility(itemVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // api target 1

            this.mboundView5.setVisibility(itemHintViewVISIBLEViewGONE);
        }
        // Both the end and the right drawable are set to the same arrow so the icon sits after the
        // text in either layout direction setting.
        if ((dirtyFlags & 0x68L) != 0) {
            // api target 1

            TextViewBindingAdapter.setDrawableEnd(this.mboundView8, itemExpandedArrowDrawable);
            TextViewBindingAdapter.setDrawableRight(this.mboundView8, itemExpandedArrowDrawable);
        }
        // The header is enabled only in RANDOM mode and only when item.enabled is false; in every
        // other mode, or with no item, it is disabled.
        if ((dirtyFlags & 0x66L) != 0) {
            // api target 1

            this.mboundView8.setEnabled(expandEnabled);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // api target 1

            CompoundButtonBindingAdapter.setChecked(this.mboundView9, itemEnabledGet);
        }
        if ((dirtyFlags & 0x6aL) != 0) {
            // api target 1

            this.mboundView9.setVisibility(enableCheckVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        BluetoothMacDialog.ChangeSettingItem item = mItem;

        // Each case reads mItem at event time and does nothing when it is null, so callbacks fired
        // before setItem or after clearing it are dropped.
        switch(sourceId) {
            case 2: {
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.setFromRadio(callbackArg_1);
                }
                break;
            }
            case 4: {
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.setRandomFromCheck(callbackArg_1);
                }
                break;
            }
            case 1: {
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.setRandomFromRadio(callbackArg_1);
                }
                break;
            }
            case 3: {
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.setCustomFromRadio(callbackArg_1);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // item
        BluetoothMacDialog.ChangeSettingItem item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = (item) != (null);
        // Flipping item.expanded fires its observable, registered as local field 3, which marks
        // the arrow and the check box visibility for the next rebind.
        if (itemJavaLangObjectNull) {
            // toggle item.expanded
            ObservableBoolean itemExpanded = item.expanded;
            itemExpanded.set(!itemExpanded.get());
        }
    }
}
