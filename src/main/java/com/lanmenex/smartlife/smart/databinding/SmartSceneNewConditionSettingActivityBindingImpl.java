/*
 * Fills SmartSceneNewConditionSettingActivityBinding from an inflated layout. mapBindings places
 * the root LinearLayout in slot 0 and the ten id-matched views in slots 1 to 10. The constructor
 * casts each slot to its field's type in the superclass's parameter order, then clears the root's
 * tag, registers the binding on the root and requests a first pass. No variables or observed
 * fields exist, so executeBindings only resets the dirty flag.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.smart.R;

public class SmartSceneNewConditionSettingActivityBindingImpl extends SmartSceneNewConditionSettingActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids are listed alphabetically and numbered in that order; the constructor must read the
        // same numbers.
        sViewsWithIds.put(R.id.cl_device_status, 1);
        sViewsWithIds.put(R.id.iv_choose_device_arrow, 2);
        sViewsWithIds.put(R.id.iv_devices_show_hide, 3);
        sViewsWithIds.put(R.id.iv_manual_show_hide, 4);
        sViewsWithIds.put(R.id.iv_time_show_hide, 5);
        sViewsWithIds.put(R.id.ll_content, 6);
        sViewsWithIds.put(R.id.ll_devices_content, 7);
        sViewsWithIds.put(R.id.ll_timer_content, 8);
        sViewsWithIds.put(R.id.tab_smart_devicestatus, 9);
        sViewsWithIds.put(R.id.vp_devicestatus_device, 10);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * -1L marks every bit dirty until invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public SmartSceneNewConditionSettingActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: ten ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SmartSceneNewConditionSettingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A change in the type of any of these views in the layout would surface here as a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (androidx.viewpager2.widget.ViewPager2) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock lets this read agree with writes from invalidateAll and executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true whatever the id; nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
