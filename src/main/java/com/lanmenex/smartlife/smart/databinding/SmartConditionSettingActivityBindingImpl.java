/*
 * Concrete binding for smart_condition_setting_activity. mapBindings fills a seven-slot array with
 * the root and six id views, which the constructor passes up in the order the parent expects. With
 * no variables, rebinding only sets and clears one dirty flag under the instance lock, and the
 * constructor's invalidateAll schedules the first pass.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.smart.R;

public class SmartConditionSettingActivityBindingImpl extends SmartConditionSettingActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root and slots 1 to 6 follow layout order. For example, ll_timer is slot 1 but
    // is the parent's fourth view parameter, llTimer.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ll_timer, 1);
    sViewsWithIds.put(R.id.ll_weather, 2);
    sViewsWithIds.put(R.id.ll_location, 3);
    sViewsWithIds.put(R.id.ll_data_empty, 4);
    sViewsWithIds.put(R.id.cardview_bg_devices, 5);
    sViewsWithIds.put(R.id.rv_devices, 6);
  }
  @NonNull
  private final LinearLayout rootLayout;

  public SmartConditionSettingActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 7 is the root plus six ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private SmartConditionSettingActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable fields. Slots 5, 4, 3, 1, 2 and 6 line up with the parent's alphabetical
    // parameters.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Resets the root's tag, then setRootTag stores this instance so DataBindingUtil.getBinding
    // can find it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs after the field initializer, so mDirtyFlags becomes 0x1 and a rebind is scheduled.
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
    // Holds no variables: returns true for every id without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the flag, as there are no expressions to evaluate.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
