/*
 * Concrete binding for smart_auto_detail_activity. One pass of mapBindings over the inflated
 * hierarchy collects the root and 23 id-bearing views into an array, and the constructor hands
 * them to the abstract parent. This binding has no variables or bound expressions, so the rebind
 * cycle only sets and clears a single dirty flag. invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set. Every read
 * and write of that flag happens under the instance lock.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.smart.R;

public class SmartAutoDetailActivityBindingImpl extends SmartAutoDetailActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
    // fill slots 1 to 23. For example, R.id.iv_bg goes to slot 1, which the private constructor
    // casts and passes as ivBg.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.iv_bg, 1);
    sViewsWithIds.put(R.id.cl_scene_name, 2);
    sViewsWithIds.put(R.id.tv_scene_name, 3);
    sViewsWithIds.put(R.id.layout_condition_default, 4);
    sViewsWithIds.put(R.id.ll_condition_type, 5);
    sViewsWithIds.put(R.id.iv_condition, 6);
    sViewsWithIds.put(R.id.tv_condition_type, 7);
    sViewsWithIds.put(R.id.iv_add_condition, 8);
    sViewsWithIds.put(R.id.view_lines, 9);
    sViewsWithIds.put(R.id.layout_add_condition, 10);
    sViewsWithIds.put(R.id.view_add_condition, 11);
    sViewsWithIds.put(R.id.tv_add_condition, 12);
    sViewsWithIds.put(R.id.rv_scene_condition, 13);
    sViewsWithIds.put(R.id.layout_action_default, 14);
    sViewsWithIds.put(R.id.iv_task, 15);
    sViewsWithIds.put(R.id.iv_add_task, 16);
    sViewsWithIds.put(R.id.view_lines_task, 17);
    sViewsWithIds.put(R.id.layout_add_action, 18);
    sViewsWithIds.put(R.id.view_add_task, 19);
    sViewsWithIds.put(R.id.tv_add_task, 20);
    sViewsWithIds.put(R.id.rv_scene_task, 21);
    sViewsWithIds.put(R.id.switch_scene_enable, 22);
    sViewsWithIds.put(R.id.tv_scene_delete, 23);
  }
  /**
   * The root LinearLayout is held privately because the parent exposes no field for it.
   */
  @NonNull
  private final LinearLayout rootLayout;

  public SmartAutoDetailActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 24 is the array size: the root plus the 23 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  private SmartAutoDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 observable local fields. Slots are read out of layout order to match the parent's
    // alphabetical parameters: slot 2 feeds clSceneName, slot 8 feeds ivAddCondition, slot 16
    // feeds ivAddTask, and so on.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[21]
        , (com.lanmenex.ui.button.switchbutton.SwitchButton) bindings[22]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[11]
        , (androidx.cardview.widget.CardView) bindings[19]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[17]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Resets the root's plain view tag. setRootTag then records this binding on root so
    // DataBindingUtil.getBinding(root) can return it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Field initializers ran when super returned, so the all-ones start value of mDirtyFlags is
    // already in place and is narrowed here to 0x1, which schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag this binding uses.
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings rather than running it inline.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the all-ones start value, counts as pending.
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
