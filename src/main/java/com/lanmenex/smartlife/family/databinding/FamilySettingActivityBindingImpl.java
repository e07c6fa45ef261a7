/*
 * Maps the house setting activity layout into its parent's six view fields and runs an empty bind
 * cycle. mapBindings fills a seven-slot array from the inflated tree. The private constructor
 * casts slots 1 to 6 in the order the parent's constructor takes them, clears the root's tag,
 * stores this binding on the root and marks it dirty. With no variables or observed fields,
 * executing a rebind only clears the flag.
 */
package com.lanmenex.smartlife.family.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.R;

public class FamilySettingActivityBindingImpl extends FamilySettingActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids are numbered in the parent's argument order, so device_count, house_address and
        // house_name, all CommonListItemView, land in slots 2, 3 and 4. Swapping two numbers would
        // silently swap the rows.
        sViewsWithIds.put(R.id.btn_delete, 1);
        sViewsWithIds.put(R.id.device_count, 2);
        sViewsWithIds.put(R.id.house_address, 3);
        sViewsWithIds.put(R.id.house_name, 4);
        sViewsWithIds.put(R.id.member_list, 5);
        sViewsWithIds.put(R.id.tool_bar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FamilySettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 is one slot for the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FamilySettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[2]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[3]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use, and requestRebind then schedules executeBindings
                // rather than running it at once.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
