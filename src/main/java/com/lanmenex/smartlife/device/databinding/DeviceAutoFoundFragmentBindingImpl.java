/*
 * Concrete binding for device_auto_found_fragment. It locates the layout's views once, casts them
 * into the parent's typed fields, and tracks rebinding with a single dirty flag. The layout has no
 * variables or observable fields, so setVariable accepts anything, executeBindings only clears the
 * flag, and onFieldChange reports no changes.
 */
package com.lanmenex.smartlife.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public class DeviceAutoFoundFragmentBindingImpl extends DeviceAutoFoundFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is the root and slots 1 to 12
    // are the views with ids; for example, R.id.tv_scan_status lands in bindings[12] and becomes
    // tvScanStatus.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_permission_page, 1);
    sViewsWithIds.put(R.id.ll_network_status, 2);
    sViewsWithIds.put(R.id.ll_network, 3);
    sViewsWithIds.put(R.id.iv_network_permission_opened, 4);
    sViewsWithIds.put(R.id.tv_network_status, 5);
    sViewsWithIds.put(R.id.ll_ble_status, 6);
    sViewsWithIds.put(R.id.ll_ble, 7);
    sViewsWithIds.put(R.id.iv_ble_permission_opened, 8);
    sViewsWithIds.put(R.id.tv_ble_status, 9);
    sViewsWithIds.put(R.id.cl_scan_page, 10);
    sViewsWithIds.put(R.id.ani_device_auto_found, 11);
    sViewsWithIds.put(R.id.tv_scan_status, 12);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DeviceAutoFoundFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size of 13 covers the root plus the twelve views with ids listed in the static
    // block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private DeviceAutoFoundFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 local fields, since there is nothing to observe. Each cast takes the slot assigned
    // in the static block; for example, slot 11 becomes aniDeviceAutoFound.
    super(bindingComponent, root, 0
        , (com.airbnb.lottie.LottieAnimationView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root view's layout tag now that mapping is done; setRootTag then stores this
    // binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so one rebind is scheduled right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used because the layout has no variables, so any nonzero value means a
        // rebind is pending. The field initializer sets all bits before this runs, which leaves
        // 0x1 after construction.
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
    // Returns true for every id without storing anything.
    return true;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
        // There is nothing to apply to the views, so a rebind just resets the flag, and
        // hasPendingBindings then returns false.
        mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is never a change to report.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
