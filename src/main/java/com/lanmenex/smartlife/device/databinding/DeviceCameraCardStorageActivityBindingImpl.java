/*
 * Binds the card storage activity layout: the constructor maps the root and six id-tagged views
 * into an array in one pass and passes them, cast, to the superclass fields. With no variables or
 * observable fields, the rebind cycle only toggles a dirty flag that invalidateAll sets,
 * executeBindings clears and hasPendingBindings reads.
 */
package com.lanmenex.smartlife.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.view.SDCardStorageView;
import com.lanmenex.smartlife.device.R;

public class DeviceCameraCardStorageActivityBindingImpl extends DeviceCameraCardStorageActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the bindings array, slot 0 being the root; R.id.sv_storage maps to 4,
        // so bindings[4] becomes the SDCardStorageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_storage, 1);
        sViewsWithIds.put(R.id.tv_storage, 2);
        sViewsWithIds.put(R.id.tv_used, 3);
        sViewsWithIds.put(R.id.sv_storage, 4);
        sViewsWithIds.put(R.id.rl_empty, 5);
        sViewsWithIds.put(R.id.iv_empty, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public DeviceCameraCardStorageActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DeviceCameraCardStorageActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must fit the view found at that id, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[6]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[1]
            , (SDCardStorageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind so one binding pass follows construction.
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
        // No variable is stored; any id and value is ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields registered, there is no change to react to.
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
