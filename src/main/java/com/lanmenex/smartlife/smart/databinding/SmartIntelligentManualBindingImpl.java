/*
 * Binds the smart_intelligent_manual layout. The static block assigns nine view IDs to slots 1 to
 * 9, and the constructor reads those slots from a ten-entry array built from the view tree,
 * passing each one cast to the parent's fields, while slot 0 is the root NestedScrollView. The
 * class holds no variables, so binding state is one dirty flag: invalidateAll sets it and requests
 * a rebind, and executeBindings clears it.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;

public class SmartIntelligentManualBindingImpl extends SmartIntelligentManualBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // A slot number here is also an array index in the constructor; for example,
        // tv_recommend_scene at 1 is cast to TextView and passed as tvRecommendScene, so the two
        // places must change together.
        sViewsWithIds.put(R.id.tv_recommend_scene, 1);
        sViewsWithIds.put(R.id.rv_recommend_scene_list, 2);
        sViewsWithIds.put(R.id.tv_customize_scene, 3);
        sViewsWithIds.put(R.id.rv_customize_scene_list, 4);
        sViewsWithIds.put(R.id.ll_customize_scene, 5);
        sViewsWithIds.put(R.id.tv_customize_scene_add, 6);
        sViewsWithIds.put(R.id.ll_empty_view, 7);
        sViewsWithIds.put(R.id.tv_data_tips, 8);
        sViewsWithIds.put(R.id.tv_scene_add, 9);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;

    public SmartIntelligentManualBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 must be at least the highest slot, 9, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SmartIntelligentManualBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[7]
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        // The root's tag is cleared, and setRootTag then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and any nonzero value makes hasPendingBindings return
                // true.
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
        // No variables exist here, so every id is accepted and ignored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are evaluated, so a pending rebind just resets the flag to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
