/*
 * Concrete binding for device_play_back_header_layout. It maps the root LinearLayout and the two
 * buttons into an array, passes them to the parent in the parent's parameter order, and then
 * tracks a pending-rebind flag. The public constructor calls mapBindings with the id table from
 * the static block and hands the resulting array to the private constructor. invalidateAll sets
 * the flag and schedules a rebind, and executeBindings only clears it.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

@SuppressWarnings("unchecked")
public class DevicePlayBackHeaderLayoutBindingImpl extends DevicePlayBackHeaderLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // maps view ids to their index in the bindings array
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at 1 because slot 0 of the bindings array holds the root view.
        sViewsWithIds.put(R.id.btn_card_back, 1);
        sViewsWithIds.put(R.id.btn_cloud_back, 2);
    }

    /**
     * All bits set at construction, so hasPendingBindings is true before invalidateAll reduces the
     * flag to one bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DevicePlayBackHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root LinearLayout plus the two button ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DevicePlayBackHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: bindings[1] (btn_card_back) and bindings[2]
        // (btn_cloud_back) come first, and bindings[0], the root, fills llContainer last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Removes the tag that identified the root during mapping; setRootTag then attaches this
        // binding to the root so later bind calls on it find this object.
        this.llContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Takes the same lock as hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind has been requested but executeBindings has not yet run.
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
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Clears the flag only; the layout has no expressions to write into the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
