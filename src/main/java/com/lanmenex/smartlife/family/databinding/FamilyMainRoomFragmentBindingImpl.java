/*
 * Concrete binding for family_main_room_fragment. It collects the views into a four-slot array,
 * wraps the ViewStub in slot 3 in a ViewStubProxy and links that proxy back to this binding. The
 * layout binds no variables, so the dirty flag is the only state. A pass clears it and, if the
 * stub has already inflated content that has a binding, runs that nested binding too.
 * invalidateAll in the constructor makes sure a first pass is scheduled.
 */
package com.lanmenex.smartlife.family.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.R;

public class FamilyMainRoomFragmentBindingImpl extends FamilyMainRoomFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot indices start at 1 because mapBindings puts the root in slot 0. The largest index
        // here is 3, so the array size is 4.
        sViewsWithIds.put(R.id.iv_room_create, 1);
        sViewsWithIds.put(android.R.id.list, 2);
        sViewsWithIds.put(R.id.view_stub, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FamilyMainRoomFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array from root. Slot 0 is the root LinearLayout, and the cast in
        // the private constructor requires it to be one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FamilyMainRoomFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ViewStub in slot 3 is wrapped here, so the parent's viewStub field holds the proxy,
        // not the stub.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the proxy to this binding so that a binding created when the stub inflates is tied
        // to this one. executeBindings depends on this link to reach it.
        this.viewStub.setContainingBinding(this);
        setRootTag(root);
        // Schedules the first pass. The dirty flag stays at 1 until executeBindings runs.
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
        // Reports every variable as accepted without storing it, because this layout has no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub has been inflated and its content has a binding.
        // Once it exists, its pending bindings run as part of this pass, so nested content is
        // updated together with the outer layout.
        if (viewStub.getBinding() != null) {
            executeBindingsOn(viewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
