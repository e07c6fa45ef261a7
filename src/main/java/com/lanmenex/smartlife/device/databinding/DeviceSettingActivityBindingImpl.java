/*
 * Builds the binding for device_setting_activity by walking the inflated tree once and storing
 * every view with an id in an array slot. It then passes twenty-four of those slots to the parent
 * constructor in field order. Unlike the other two layouts here, the root is a LinearLayout rather
 * than a NestedScrollView. The layout declares no variables or expressions, so the dirty flag only
 * records a requested rebind, and executeBindings clears it.
 */
package com.lanmenex.smartlife.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

@SuppressWarnings("unused")
public class DeviceSettingActivityBindingImpl extends DeviceSettingActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so the twenty-four ids fill slots 1 through 24. The slot
        // order follows the order listed here, not field order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_device_basic_info, 1);
        sViewsWithIds.put(R.id.line_device_basic_info, 2);
        sViewsWithIds.put(R.id.ll_device_use_period, 3);
        sViewsWithIds.put(R.id.device_use_period, 4);
        sViewsWithIds.put(R.id.ll_device_group, 5);
        sViewsWithIds.put(R.id.line_device_group, 6);
        sViewsWithIds.put(R.id.ll_device_share, 7);
        sViewsWithIds.put(R.id.tv_share_from, 8);
        sViewsWithIds.put(R.id.arrow_share, 9);
        sViewsWithIds.put(R.id.line_device_share, 10);
        sViewsWithIds.put(R.id.ll_wifi_reset, 11);
        sViewsWithIds.put(R.id.tv_device_wifi, 12);
        sViewsWithIds.put(R.id.line_reset_wifi, 13);
        sViewsWithIds.put(R.id.ll_feedback, 14);
        sViewsWithIds.put(R.id.line_feedback, 15);
        sViewsWithIds.put(R.id.ll_firmware_upgrade, 16);
        sViewsWithIds.put(R.id.tv_firmware_version, 17);
        sViewsWithIds.put(R.id.mark_new_version, 18);
        sViewsWithIds.put(R.id.arrow_firmware_version, 19);
        sViewsWithIds.put(R.id.line_firmware_upgrage, 20);
        sViewsWithIds.put(R.id.ll_plugin_version, 21);
        sViewsWithIds.put(R.id.tv_RN_version, 22);
        sViewsWithIds.put(R.id.ll_device_test, 23);
        sViewsWithIds.put(R.id.tv_device_delete, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeviceSettingActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 25 is the root slot plus twenty-four id slots. For example,
        // R.id.tv_device_delete is put in slot 24, which becomes tvDeviceDelete.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private DeviceSettingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Arguments follow field order, not slot
        // order: the first, arrowFirmwareVersion, reads slot 19, and the second, arrowShare, reads
        // slot 9.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            );
        // The root is cast to LinearLayout, so the layout's top element must be a LinearLayout, or
        // this cast throws ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag mapBindings relied on, after which setRootTag stores this binding
        // on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first executeBindings pass once construction completes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The whole layout shares one bit, so 0x1 marks it all dirty. requestRebind
                // schedules executeBindings for later rather than calling it here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable is stored, whatever variableId is, yet true is returned every time.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply to the views, so this only resets the flag and ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
