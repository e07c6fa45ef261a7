/*
 * Concrete binding for family_invited_mamber_activity that finds the views by slot and tracks
 * whether a rebind is pending. The layout declares no variables, so executeBindings has nothing to
 * push to views and only clears the dirty state. mDirtyFlags is read and written only inside
 * synchronized(this) blocks.
 */
package com.lanmenex.smartlife.family.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.R;

public class FamilyInvitedMamberActivityBindingImpl extends FamilyInvitedMamberActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 has no entry because it
        // holds the root LinearLayout. For example, R.id.bt_invited maps to 9, so bindings[9]
        // becomes btInvited.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_invited_nickname, 1);
        sViewsWithIds.put(R.id.et_invited_account, 2);
        sViewsWithIds.put(R.id.tv_member_type, 3);
        sViewsWithIds.put(R.id.iv_member_arrow, 4);
        sViewsWithIds.put(R.id.groupMember, 5);
        sViewsWithIds.put(R.id.view_line, 6);
        sViewsWithIds.put(R.id.rv_role, 7);
        sViewsWithIds.put(R.id.groupRole, 8);
        sViewsWithIds.put(R.id.bt_invited, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FamilyInvitedMamberActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills an array of 10 slots, indexed 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FamilyInvitedMamberActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: btInvited comes from
        // slot 9 and etInvitedAccount from slot 2.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (com.lanmenex.smartlife.common.widget.SmartEditText) bindings[2]
            , (com.lanmenex.smartlife.common.widget.SmartEditText) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, which lets the library bind return it for that
        // view later.
        setRootTag(root);
        // Schedules a first pass so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any nonzero value counts as pending.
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
        // No variables are stored; any id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this returns false for every change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
