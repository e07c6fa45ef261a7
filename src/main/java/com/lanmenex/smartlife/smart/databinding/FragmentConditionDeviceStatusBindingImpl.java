/*
 * Data-binding class for the fragment_condition_device_status layout that finds views but binds no
 * variables. At construction, mapBindings walks the root view into a ten-slot array, with slot 0
 * holding the root ConstraintLayout and slots 1 to 9 holding the views listed in sViewsWithIds.
 * The constructor passes those slots to the fields of the abstract binding. Since there are no
 * variables, the binding lifecycle only sets and clears the dirty flags.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.smart.R;

public class FragmentConditionDeviceStatusBindingImpl extends FragmentConditionDeviceStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. These slots must match the casts in
        // the private constructor; for example, R.id.tab_smart_devicestatus goes to slot 7, which
        // is then cast to TabLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 1);
        sViewsWithIds.put(R.id.iv_devicestatus_tip, 2);
        sViewsWithIds.put(R.id.tv_devicestatus_tip_action, 3);
        sViewsWithIds.put(R.id.tv_devicestatus_tip_content, 4);
        sViewsWithIds.put(R.id.iv_devicestatus_icon, 5);
        sViewsWithIds.put(R.id.tv_devicestatus_select_device, 6);
        sViewsWithIds.put(R.id.tab_smart_devicestatus, 7);
        sViewsWithIds.put(R.id.iv_choose_devicestatus_arrow, 8);
        sViewsWithIds.put(R.id.vp_devicestatus_device, 9);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentConditionDeviceStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the array: slot 0 for the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentConditionDeviceStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (AppCompatImageView) bindings[8]
                , (AppCompatImageView) bindings[5]
                , (AppCompatImageView) bindings[2]
                , (TabLayout) bindings[7]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (ViewPager2) bindings[9]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout's own tag after mapping, and setRootTag records this binding on the
        // root so that a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1L is the only flag bit used here; any nonzero value means bindings are pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports it as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed to super is 0), so
        // this always returns false and no field change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to apply, executing only resets the flags, after which
        // hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
