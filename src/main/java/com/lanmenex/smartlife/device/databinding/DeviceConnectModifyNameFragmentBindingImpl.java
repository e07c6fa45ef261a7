/*
 * Concrete binding for the name fragment layout. Slot 0 is the root LinearLayout, slots 1 and 2
 * are the button and the edit text, and slot 3 holds the binding of the included top icon layout.
 * Each method that touches state also forwards to topPanel. Those are invalidation, the pending
 * check, the lifecycle owner and execution, so the two bindings always rebind as one. mDirtyFlags
 * is guarded by the instance lock.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public class DeviceConnectModifyNameFragmentBindingImpl extends DeviceConnectModifyNameFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots in all, and the include entry is keyed to slot 0, the root that contains the
        // include.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The included layout's binding goes into slot 3, which is the bindings[3] cast passed to
        // the parent as topPanel.
        sIncludes.setIncludes(0, 
            new String[] {"device_common_top_icon_layout"},
            new int[] {3},
            new int[] {R.layout.device_common_top_icon_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_next, 1);
        sViewsWithIds.put(R.id.device_name_edit, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeviceConnectModifyNameFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the button, the edit text and the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeviceConnectModifyNameFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count handed to ViewDataBinding, unlike the 0 used by layouts
        // without an include.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (com.lanmenex.smartlife.common.widget.SmartEditText) bindings[2]
            , (com.lanmenex.smartlife.device.databinding.DeviceCommonTopIconLayoutBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This layout uses bit 0x2 rather than 0x1; any non-zero value means a pass is
                // pending.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child before scheduling, so the next pass also refreshes the included
        // layout.
        topPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts as pending when only the included binding is dirty, even if this binding's own
        // flags are clear.
        if (topPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; every id returns true and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding follows the same lifecycle as this one.
        topPanel.setLifecycleOwner(lifecycleOwner);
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
        // Runs the child's pass after clearing this binding's flags, because setContainedBinding
        // stops the child from scheduling a pass on its own.
        executeBindingsOn(topPanel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
