/*
 * Binds the voice auth-code dialog layout: a static table maps each view id to a slot in the array
 * that mapBindings fills from the inflated view tree, and the constructor hands those slots to the
 * superclass as typed view references. The binding declares no variables and no observed fields,
 * so its rebind cycle only sets and clears a dirty flag. invalidateAll marks the binding dirty and
 * requests a rebind, executeBindings clears the flag, and hasPendingBindings reports whether the
 * flag is still set.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.user.R;

public class UserVoiceAuthCodeDialogBindingImpl extends UserVoiceAuthCodeDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot index into the bindings array. Slot 0 holds the root LinearLayout,
        // so the ids use slots 1 to 10 and mapBindings is asked for 11 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_auth_code_box, 1);
        sViewsWithIds.put(R.id.txt_auth_code, 2);
        sViewsWithIds.put(R.id.btn_copy, 3);
        sViewsWithIds.put(R.id.txt_copy_success, 4);
        sViewsWithIds.put(android.R.id.title, 5);
        sViewsWithIds.put(R.id.guide_0, 6);
        sViewsWithIds.put(R.id.guide_0_message, 7);
        sViewsWithIds.put(R.id.guide_1, 8);
        sViewsWithIds.put(R.id.guide_1_message, 9);
        sViewsWithIds.put(R.id.btn_close, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UserVoiceAuthCodeDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UserVoiceAuthCodeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the number of observed local fields. The views are passed in the superclass
        // constructor's order, not in slot order, so the close button from slot 10 comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[10]
            , (com.lanmenex.ui.button.roundbutton.RoundButton) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared so that setRootTag can mark the root as belonging to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write consistent with the reads in hasPendingBindings and
                // the reset in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no binding expressions to evaluate, so a rebind only clears the pending
            // flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
