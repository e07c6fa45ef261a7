/*
 * Backs the group manager binding by finding its views once by id, storing them in the parent's
 * fields and tracking a dirty flag for the rebind cycle. The layout declares no variables or
 * observable fields, so the only state is that flag. The constructor sets the flag and schedules a
 * pass. The pass clears it and, once the empty-state stub has been inflated into a binding layout,
 * runs that inner binding too.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public class DeviceGroupManagerActivityBindingImpl extends DeviceGroupManagerActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the array filled by mapBindings. Slot 0 is reserved for
        // the root, so ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        // Uses the platform's android.R.id.list rather than an app id, so the RecyclerView is
        // looked up under that framework id.
        sViewsWithIds.put(android.R.id.list, 1);
        sViewsWithIds.put(R.id.ll_empty, 2);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public DeviceGroupManagerActivityBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 is the root plus the two ids above, giving bindings[0] root, [1]
        // RecyclerView and [2] ViewStub.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DeviceGroupManagerActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.databinding.ViewStubProxy) new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            );
        // Registers this binding as the stub's container, so the inner binding created when the
        // stub inflates is tied to this one.
        this.llEmpty.setContainingBinding(this);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the layout tag from the root view. setRootTag then stores this binding on the
        // root so later lookups of that view find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since there are no variables whose changes need separate
                // bits.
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
        // No variables are declared, so nothing is stored and every id returns true.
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
            // The flag is cleared before any work, so an invalidate that arrives during the pass
            // sets it again and gets its own rebind.
            mDirtyFlags = 0;
        }
        // getBinding() stays null until the stub is inflated, and also when the inflated layout is
        // not a binding layout. In either case there is nothing to forward.
        if (llEmpty.getBinding() != null) {
            executeBindingsOn(llEmpty.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
