/*
 * Maps the room setting activity layout into its parent's four view fields and runs an empty bind
 * cycle. mapBindings walks the inflated tree once into a five-slot array. The private constructor
 * casts slots 1 to 4 in the order its parent expects, clears the root's tag and stores this
 * binding on the root. Without variables or observed fields, a rebind only resets the dirty flag.
 */
package com.lanmenex.smartlife.family.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.R;

public class FamilyRoomSettingActivityBindingImpl extends FamilyRoomSettingActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the parent's argument order: android.R.id.list goes to 1 and
        // other_list to 2 for the two RecyclerViews, then room_name to 3 and tool_bar to 4.
        sViewsWithIds.put(android.R.id.list, 1);
        sViewsWithIds.put(R.id.other_list, 2);
        sViewsWithIds.put(R.id.room_name, 3);
        sViewsWithIds.put(R.id.tool_bar, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FamilyRoomSettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 is the root's slot 0 plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FamilyRoomSettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Returning false means no observed field change ever schedules a rebind, and the field
        // count passed to the parent is 0.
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
