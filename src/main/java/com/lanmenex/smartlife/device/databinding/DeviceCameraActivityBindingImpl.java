/*
 * Builds the concrete binding for device_camera_activity. A static table maps each view id to a
 * slot in an array, mapBindings fills that array from the inflated tree, and the private
 * constructor casts each slot into the matching field of DeviceCameraActivityBinding. The layout
 * has no expressions or variables. Its dirty-flag bookkeeping therefore only records that a rebind
 * is pending, and executeBindings clears the flag without updating any view.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.device.R;

public class DeviceCameraActivityBindingImpl extends DeviceCameraActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has nothing to resolve through this argument.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.ll_bottom, 2);
        sViewsWithIds.put(R.id.rl_talk, 3);
        sViewsWithIds.put(R.id.iv_talk, 4);
        sViewsWithIds.put(R.id.tv_talk, 5);
        sViewsWithIds.put(R.id.rl_pan, 6);
        sViewsWithIds.put(R.id.iv_pan, 7);
        sViewsWithIds.put(R.id.tv_pan, 8);
        sViewsWithIds.put(R.id.rl_record, 9);
        sViewsWithIds.put(R.id.iv_record, 10);
        sViewsWithIds.put(R.id.tv_record, 11);
        sViewsWithIds.put(R.id.rl_playback, 12);
        sViewsWithIds.put(R.id.iv_playback, 13);
        sViewsWithIds.put(R.id.tv_playback, 14);
        sViewsWithIds.put(R.id.rl_warn, 15);
        sViewsWithIds.put(R.id.iv_warn, 16);
        sViewsWithIds.put(R.id.tv_warn, 17);
        sViewsWithIds.put(R.id.fl_container, 18);
        sViewsWithIds.put(R.id.video_view, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DeviceCameraActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array size: the root in slot 0 plus the nineteen id-mapped views. mapBindings
        // walks root and places each view at the slot given by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DeviceCameraActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because the layout observes no fields. The casts must match
        // the types declared for the layout's views, or a ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (com.lanmenex.smartlife.common.widget.videoview.VideoView) bindings[19]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once it has been mapped, and setRootTag then records this binding
        // on the root so a later lookup from the view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since there are no variables or observed fields to give
                // their own bits.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through ViewDataBinding rather than running it at once, so
        // several invalidations before the next pass lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings use to write
        // it. A nonzero value means a rebind has been requested but has not yet run.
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
        // Nothing in this binding is observed, so no change can mark it dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view values depend on expressions, so clearing the flags is all a binding pass does.
        // After it runs, hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
