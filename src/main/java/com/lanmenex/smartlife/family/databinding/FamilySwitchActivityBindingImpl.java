/*
 * Concrete binding for family_switch_activity. The static tables assign each view a slot in a
 * six-element array that mapBindings fills from the root. The constructor hands slots 2 to 5 to
 * the base-class fields and keeps slots 0 and 1 privately. The layout has no variables, so
 * rebinding, invalidation, pending-binding checks and the lifecycle owner are all passed on to the
 * included listContent binding. Dirty flags record whether a pass is due.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.family.BR;
import com.lanmenex.smartlife.family.R;

public class FamilySwitchActivityBindingImpl extends FamilySwitchActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in all. Slot 1, the LinearLayout, hosts the include of family_list_layout, and
        // that include's binding goes into slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"family_list_layout"},
            new int[] {3},
            new int[] {R.layout.family_list_layout});
        // Views found by id: tool_bar goes to slot 2, house_list to slot 4 and btn_family_manage
        // to slot 5. Slots 0 and 1 are the root and the include container.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.house_list, 4);
        sViewsWithIds.put(R.id.btn_family_manage, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FamilySwitchActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FamilySwitchActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only listContent, which is id 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (com.lanmenex.smartlife.family.databinding.FamilyListLayoutBinding) bindings[3]
            , (android.view.View) bindings[2]
            );
        // Links the included binding to this one as its container.
        setContainedBinding(this.listContent);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag with no variable behind it. Any non-zero value keeps
                // hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        listContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has dirty flags or the included binding still has
            // work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (listContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and stores nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included layout uses the same lifecycle owner as this one.
        listContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is listContent. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeListContent((com.lanmenex.smartlife.family.databinding.FamilyListLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListContent(com.lanmenex.smartlife.family.databinding.FamilyListLayoutBinding ListContent, int fieldId) {
        // Only a whole-binding change (BR._all) sets flag 0x1. Changes to specific fields are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the work runs, so flags set by changes
            // during the pass remain for the next pass.
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own and only runs the included binding's pending
        // work.
        executeBindingsOn(listContent);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listContent
        flag 1 (0x2L): null
    flag mapping end*/
}
