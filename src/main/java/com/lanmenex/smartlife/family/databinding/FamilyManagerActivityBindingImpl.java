/*
 * Wires up the family_manager_activity views from a single tree walk and keeps the included list
 * layout's binding in step with its own state. The static tables tell mapBindings which array
 * slots to fill. The constructor casts those slots into fields, registers listContent as an
 * observed child, and requests a first rebind. Dirty bits record pending work. executeBindings
 * clears them and then runs the child's bindings, since it sets no values on its own views.
 */
package com.lanmenex.smartlife.family.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.BR;
import com.lanmenex.smartlife.family.R;

public class FamilyManagerActivityBindingImpl extends FamilyManagerActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 root ConstraintLayout, 1 LinearLayout holding the include, 2 toolbar, 3
        // included list binding, 4 create FrameLayout.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The view in slot 1 contains one include of family_list_layout, whose binding mapBindings
        // stores in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"family_list_layout"},
            new int[] {3},
            new int[] {R.layout.family_list_layout});
        sViewsWithIds = new SparseIntArray();
        // Views found by id rather than by tag: tool_bar goes to slot 2 and fl_create to slot 4.
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.fl_create, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FamilyManagerActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the five-element array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FamilyManagerActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed fields. listContent is the single one, handled as local field
        // 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (com.lanmenex.smartlife.family.databinding.FamilyListLayoutBinding) bindings[3]
            , (android.view.View) bindings[2]
            );
        // Must follow super(), which is where listContent is assigned. Registering it lets a
        // change in the child reach onFieldChange.
        setContainedBinding(this.listContent);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Only the two unnamed views are kept privately, and their tags are cleared after mapping
        // has read them.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the first rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is separate from listContent's bit 0. Any nonzero value makes
                // hasPendingBindings true until executeBindings resets it.
                mDirtyFlags = 0x2L;
        }
        // The child holds its own dirty state, so it must be invalidated separately for its views
        // to refresh.
        listContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (listContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variableId and value, including null.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding receives the same owner, so anything it observes follows the same
        // lifecycle.
        listContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists; any other id falls through and returns false.
                return onChangeListContent((com.lanmenex.smartlife.family.databinding.FamilyListLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListContent(com.lanmenex.smartlife.family.databinding.FamilyListLayoutBinding ListContent, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0 and returns true, which asks for a
        // rebind. A change to any single property of the child returns false here.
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
            // Flags are cleared under the lock before the child executes. A change arriving during
            // execution therefore sets a bit again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(listContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listContent
    flag mapping end*/
}
