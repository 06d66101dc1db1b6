/*
 * Binds the permissions edit field to PermissionsState.permissionsText, which is a plain string,
 * so no observable slots are used. The binding keeps its own dirty bits under a lock: setState
 * sets bit 1 and invalidateAll sets the flags to 2. executeBindings takes and clears them, and it
 * writes the text only when bit 1 is set. A TextWatcher copies typed text back into the state.
 */
package app.ui.changesettings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.appcloner.sni.R;

import app.cloner.settings.dialogs.CustomPermissionsDialog;

/**
 * Binds the custom permissions layout (custom_permissions_dialog) to a
 * CustomPermissionsDialog.PermissionsState: the field shows state.permissionsText and writes
 * what is typed back into it.
 */
public class CustomPermissionsDialogBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final EditText permissionsEditText;
    @Nullable
    public CustomPermissionsDialog.PermissionsState mState;
    private long mDirtyFlags = -1;

    public CustomPermissionsDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: the root layout at index 0 and the edit field at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private CustomPermissionsDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange returns false and state changes reach
        // the view only through setState.
        super(bindingComponent, root, 0);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        // messageView is found by id on the root, not taken from the mapped array.
        messageView = root.findViewById(R.id.message_view);
        permissionsEditText = (EditText) bindings[1];
        permissionsEditText.setTag(null);
        // The text's way back into state.permissionsText.
        permissionsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mState != null) {
                    // The string is replaced directly, so typing schedules no rebind.
                    mState.permissionsText = s.toString();
                }
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until the next pass takes the flags and clears them.
            return mDirtyFlags != 0;
        }
    }

    /** Variable 1 is the state. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 1) {
            setState((CustomPermissionsDialog.PermissionsState) variable);
            return true;
        }
        return false;
    }

    public void setState(@Nullable CustomPermissionsDialog.PermissionsState state) {
        mState = state;
        synchronized (this) {
            // Bit 1 is the bit executeBindings tests before writing the text.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared under the lock; bits set while the pass runs wait for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1L) != 0) {
            // With no state, null is passed and the field is emptied.
            TextViewBindingAdapter.setText(permissionsEditText, mState != null ? mState.permissionsText : null);
        }
    }
}
