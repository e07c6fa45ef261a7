/*
 * Backs the device info binding by resolving 21 views by id in one pass over the inflated tree and
 * passing them, reordered, to the parent's final fields. No variables or observable fields exist,
 * so the only state is a dirty flag. The constructor sets it and asks for a rebind, and
 * executeBindings only clears it, because no view property is derived from data.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public class DeviceInfoActivityBindingImpl extends DeviceInfoActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the order of the ids in the layout: name row 1 to 4, room 5 to 7, uuid 8 to
        // 10, ip 11 to 13, mac 14 to 16, product key 17 to 18, plugin version 19 to 21. Slot 0 is
        // the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_device_name, 1);
        sViewsWithIds.put(R.id.tv_device_name, 2);
        sViewsWithIds.put(R.id.arrow_device_name, 3);
        sViewsWithIds.put(R.id.line_device_name, 4);
        sViewsWithIds.put(R.id.ll_device_room, 5);
        sViewsWithIds.put(R.id.tv_device_room, 6);
        sViewsWithIds.put(R.id.line_device_room, 7);
        sViewsWithIds.put(R.id.ll_device_uuid, 8);
        sViewsWithIds.put(R.id.tv_device_uuid, 9);
        sViewsWithIds.put(R.id.line_device_uuid, 10);
        sViewsWithIds.put(R.id.ll_device_ip, 11);
        sViewsWithIds.put(R.id.tv_device_ip, 12);
        sViewsWithIds.put(R.id.line_device_ip, 13);
        sViewsWithIds.put(R.id.ll_device_mac, 14);
        sViewsWithIds.put(R.id.tv_device_mac, 15);
        sViewsWithIds.put(R.id.line_device_mac, 16);
        sViewsWithIds.put(R.id.ll_productkey_info, 17);
        sViewsWithIds.put(R.id.tv_productkey_info, 18);
        // This divider takes slot 19, ahead of its row container at 20, so plugin version slots do
        // not follow the row, text, line pattern used above.
        sViewsWithIds.put(R.id.line_plugin_version, 19);
        sViewsWithIds.put(R.id.ll_plugin_version, 20);
        sViewsWithIds.put(R.id.tv_plugin_version, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeviceInfoActivityBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the 21 listed ids plus the root in slot 0. Adding an id to the map without raising
        // this size would place a slot outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private DeviceInfoActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched to the parent's parameter order, not to slot order. For example, the
        // second argument, lineDeviceIp, takes bindings[13] because line_device_ip is mapped to
        // 13, and tvDeviceName takes bindings[2] from tv_device_name=2.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root so that setRootTag can store this binding there as the
        // lookup target for the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass, so hasPendingBindings reports true
        // until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use, since no variable needs its own bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock that invalidateAll and executeBindings also hold when writing
            // the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and true comes back for every id.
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
            // The flag is cleared before the pass ends, so an invalidate arriving afterwards
            // schedules a new pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
