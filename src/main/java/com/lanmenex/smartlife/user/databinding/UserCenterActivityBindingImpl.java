/*
 * Concrete binding for the user center layout. It locates the four list item rows and the root
 * LinearLayout by id, hands the rows to the parent constructor, and tracks whether a rebind is
 * pending. No variables or observable fields are bound, so each rebind only clears the dirty
 * flags.
 */
package com.lanmenex.smartlife.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public class UserCenterActivityBindingImpl extends UserCenterActivityBinding {

    /**
     * Null, so mapBindings receives no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array built by mapBindings, with slot 0 kept for
        // the root. For example, R.id.rn_dev goes to slot 4, and bindings[4] then becomes the
        // rnDev field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_header, 1);
        sViewsWithIds.put(R.id.user_nick, 2);
        sViewsWithIds.put(R.id.user_account, 3);
        sViewsWithIds.put(R.id.rn_dev, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts at -1 with all bits set, and invalidateAll in the constructor resets it to 1. Any
     * non-zero value means a rebind is still due.
     */
    private long mDirtyFlags = -1L;

    public UserCenterActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserCenterActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[4]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[3]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[1]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[2]
            );
        // The root's tag is cleared, then setRootTag stores this binding on root, so later binding
        // lookups on that view return this instance.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first scheduled rebind sees every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Clears the flags under the same lock that invalidateAll and hasPendingBindings use.
        // There is nothing else to apply because no variables exist.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
