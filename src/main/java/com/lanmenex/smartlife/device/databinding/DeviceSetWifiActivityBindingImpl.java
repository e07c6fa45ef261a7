/*
 * Builds the binding for device_set_wifi_activity by collecting the views with ids into array
 * slots in one walk of the tree. Those slots are then handed to the parent constructor in field
 * order. There are no variables or expressions, so the dirty flag only tracks whether a rebind was
 * requested, and executeBindings resets it.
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
public class DeviceSetWifiActivityBindingImpl extends DeviceSetWifiActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so the ten ids take slots 1 through 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tipOne, 1);
        sViewsWithIds.put(R.id.tipTwo, 2);
        // This entry uses the platform id android.R.id.icon rather than a module id, so the layout
        // must declare that exact id for slot 3 to be filled.
        sViewsWithIds.put(android.R.id.icon, 3);
        sViewsWithIds.put(R.id.tipThree, 4);
        sViewsWithIds.put(R.id.etWiFiName, 5);
        sViewsWithIds.put(R.id.wifi_change, 6);
        sViewsWithIds.put(R.id.wifi_line, 7);
        sViewsWithIds.put(R.id.wifi_tips, 8);
        sViewsWithIds.put(R.id.password, 9);
        sViewsWithIds.put(R.id.btn_next, 10);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public DeviceSetWifiActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is one root slot plus ten id slots. For example, R.id.btn_next fills slot
        // 10, which becomes btnNext.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DeviceSetWifiActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Each argument takes the slot its id was
        // given above, so etWiFiName reads slot 5.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.lanmenex.smartlife.common.widget.SmartEditText) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Removes the marker tag mapBindings used on the root, then setRootTag stores this binding
        // on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings pass is scheduled once construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit covers the whole layout, so setting 0x1 marks everything dirty.
                // requestRebind schedules the pass instead of running it inline.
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
        // Nothing is stored for any variableId, and every call returns true.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, this only clears the flag, so hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
