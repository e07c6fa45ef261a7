/*
 * Binds the camera settings activity layout. A static table maps twelve view ids to slots 1 to 12.
 * The public constructor has mapBindings walk the inflated tree into a 13-slot array. The private
 * constructor hands each slot to the matching base-class field, keeps slot 0 as the root
 * NestedScrollView and schedules a rebind. With no variables and no observed fields,
 * executeBindings only clears the dirty flag.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.device.R;

public class DeviceCameraSettingActivityBindingImpl extends DeviceCameraSettingActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These slot numbers are the indices the private constructor reads. Changing one without
        // changing the matching cast puts the wrong view in a field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.base_info, 1);
        sViewsWithIds.put(R.id.device_reboot, 2);
        sViewsWithIds.put(R.id.device_sleep, 3);
        sViewsWithIds.put(R.id.control_camera_sound, 4);
        sViewsWithIds.put(R.id.device_func, 5);
        sViewsWithIds.put(R.id.camera_warn_setting, 6);
        sViewsWithIds.put(R.id.camera_card_storage, 7);
        sViewsWithIds.put(R.id.camera_cloud_status, 8);
        sViewsWithIds.put(R.id.ll_device_share, 9);
        sViewsWithIds.put(R.id.device_feedback, 10);
        sViewsWithIds.put(R.id.check_update, 11);
        sViewsWithIds.put(R.id.tv_device_delete, 12);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    private long mDirtyFlags = -1L;
    public DeviceCameraSettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 covers the twelve ids above plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DeviceCameraSettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's name order, not slot order. For example,
        // baseInfo reads bindings[1] because R.id.base_info maps to 1, cameraCardStorage reads
        // bindings[7], and tvDeviceDelete reads bindings[12].
        super(bindingComponent, root, 0
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[1]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[7]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[8]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[6]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[11]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[4]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[10]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[5]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[2]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[3]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[9]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only clears the pending flag that invalidateAll set.
            mDirtyFlags = 0;
        }
    }
}
