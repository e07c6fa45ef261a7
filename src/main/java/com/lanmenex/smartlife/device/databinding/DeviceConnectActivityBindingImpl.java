/*
 * Concrete binding for the connect screen. It maps eight view ids to slots 1 through 8 of a
 * nine-slot array, with the root LinearLayout in slot 0. It wraps the two ViewStub slots in
 * proxies that point back to this binding. The layout has no expressions, so the dirty-flag cycle
 * only records whether a pass is pending. The pass itself does no view work.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public class DeviceConnectActivityBindingImpl extends DeviceConnectActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each index is the position the private constructor reads; changing one without the
        // matching cast mismatches the fields.
        sViewsWithIds.put(R.id.connect_layout, 1);
        sViewsWithIds.put(R.id.count_down_text, 2);
        sViewsWithIds.put(R.id.fail_layout, 3);
        sViewsWithIds.put(R.id.logcat_layout, 4);
        sViewsWithIds.put(R.id.step0, 5);
        sViewsWithIds.put(R.id.step1, 6);
        sViewsWithIds.put(R.id.step2, 7);
        sViewsWithIds.put(R.id.title, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeviceConnectActivityBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus the eight ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DeviceConnectActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.databinding.ViewStubProxy) new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            , (androidx.databinding.ViewStubProxy) new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (com.lanmenex.smartlife.device.widget.DeviceConnectStateView) bindings[5]
            , (com.lanmenex.smartlife.device.widget.DeviceConnectStateView) bindings[6]
            , (com.lanmenex.smartlife.device.widget.DeviceConnectStateView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Links each proxy to this binding, so a layout inflated from the stub joins this
        // binding's lifecycle and rebinding.
        this.failLayout.setContainingBinding(this);
        this.logcatLayout.setContainingBinding(this);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass; mDirtyFlags stays non-zero until executeBindings runs.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
