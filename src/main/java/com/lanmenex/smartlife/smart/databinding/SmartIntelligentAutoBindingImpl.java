/*
 * Binds the smart_intelligent_auto layout. A static table gives nine view IDs slots 1 to 9, and
 * the constructor fills a ten-slot array from the view tree, casting each slot into the parent's
 * public fields. With no variables or observed fields, the only binding state is one dirty flag,
 * which invalidateAll sets and executeBindings clears.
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

public class SmartIntelligentAutoBindingImpl extends SmartIntelligentAutoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the view's slot, so ll_customize_scene's 5 becomes bindings[5], cast to
        // LinearLayout and passed as llCustomizeScene; changing a slot means changing the matching
        // cast below.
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

    public SmartIntelligentAutoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold the root at index 0 plus the nine IDs at slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SmartIntelligentAutoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and any nonzero value counts as pending in
                // hasPendingBindings.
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
        // No variables are kept, so any id is reported as set and nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no view expressions to apply, so a rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
