/*
 * Concrete binding for the task-setting layout. mapBindings finds the seven ID'd views plus the
 * root in one walk of the tree, and the private constructor casts each slot to the parent's field
 * type. No variable is stored and executeBindings sets no view, so binding work comes down to
 * raising and clearing mDirtyFlags under synchronized(this).
 */
package com.lanmenex.smartlife.smart.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.smart.R;

public class SmartTaskSettingActivityBindingImpl extends SmartTaskSettingActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Uses slots 1 to 7; slot 0 holds the root, so mapBindings is called with 8.
        sViewsWithIds.put(R.id.ll_timer, 1);
        sViewsWithIds.put(R.id.tv_scene_manual, 2);
        sViewsWithIds.put(R.id.ll_weather, 3);
        sViewsWithIds.put(R.id.tv_scene_auto, 4);
        sViewsWithIds.put(R.id.ll_data_empty, 5);
        sViewsWithIds.put(R.id.cardview_bg_devices, 6);
        sViewsWithIds.put(R.id.rv_devices, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SmartTaskSettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SmartTaskSettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id.cardview_bg_devices maps to 6, so bindings[6] is cast to CardView and fills
        // cardviewBgDevices. A slot number that disagrees with this list gives the wrong view or a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // This cast succeeds only if the layout root is a LinearLayout. Clearing its plain tag and
        // calling setRootTag then attach this binding to the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones start value is overwritten here with bit 0 only. hasPendingBindings
                // stays true until the rebind scheduled by requestRebind runs executeBindings,
                // which sets the flags to zero.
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
        // No variable is kept for any id, yet true is returned in every case.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed because the local field count is zero, so this reports no change.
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
