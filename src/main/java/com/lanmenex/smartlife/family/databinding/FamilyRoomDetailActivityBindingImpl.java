/*
 * Concrete binding for the room detail layout. It maps six ID'd views into slots 1 to 6 of a
 * seven-slot array and wraps the ViewStub in slot 4 in a ViewStubProxy before it reaches the
 * parent's notDataContent field. The proxy is linked back to this binding, so a binding created
 * when the stub inflates is driven by this one's passes. The root is tagged and a first pass is
 * scheduled. The dirty flag is the only state, because the layout has no variables or observable
 * fields.
 */
package com.lanmenex.smartlife.family.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.R;

public class FamilyRoomDetailActivityBindingImpl extends FamilyRoomDetailActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot order here must match the casts in the private constructor. Slot 4 must be a
        // ViewStub and slot 6 can be any View.
        sViewsWithIds.put(R.id.cl_room_detail_root, 1);
        sViewsWithIds.put(R.id.devices_list, 2);
        sViewsWithIds.put(R.id.ll_room_name, 3);
        sViewsWithIds.put(R.id.not_data_content, 4);
        sViewsWithIds.put(R.id.room_name, 5);
        sViewsWithIds.put(R.id.tool_bar_box, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FamilyRoomDetailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six ids plus the root in slot 0 give an array of size 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FamilyRoomDetailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is wrapped in a new ViewStubProxy here, so the parent's notDataContent field
        // never holds the raw ViewStub.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the proxy to this binding so that the stub's binding, once the stub inflates, can
        // be reached from executeBindings.
        this.notDataContent.setContainingBinding(this);
        setRootTag(root);
        // Sets the dirty flag to 1 and schedules the first pass.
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
        // Accepts any variable without storing it, because the layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding is null until the stub has been inflated with bindable content. When it
        // exists, its pending bindings run in the same pass as this layout.
        if (notDataContent.getBinding() != null) {
            executeBindingsOn(notDataContent.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
