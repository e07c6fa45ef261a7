/*
 * Concrete binding for the auth layout. It gathers the inflated tree into an eight-slot array: the
 * root ConstraintLayout at slot 0 and seven id'd views at slots 1 to 7. It hands those views to
 * the parent's constructor in field order. The layout has no variables, so binding work reduces to
 * a single dirty-flag word, locked on the instance, that invalidateAll sets and executeBindings
 * clears.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.user.R;

public class UserAlexaAuthActivityBindingImpl extends UserAlexaAuthActivityBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot; slot 0 is kept for the root. title and message use the
    // platform's android.R ids rather than this module's R.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.content_layout, 1);
    sViewsWithIds.put(android.R.id.title, 2);
    sViewsWithIds.put(android.R.id.message, 3);
    sViewsWithIds.put(R.id.btn_lwa, 4);
    sViewsWithIds.put(R.id.review_guide, 5);
    sViewsWithIds.put(R.id.linked_tips, 6);
    sViewsWithIds.put(R.id.triple_logo, 7);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public UserAlexaAuthActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the root plus the seven ids registered above; mapBindings fills each slot with the view
    // it finds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private UserAlexaAuthActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to match the parent's parameters: slot 4, mapped from R.id.btn_lwa,
    // becomes btnLwa, and slot 1 becomes contentLayout.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links this binding to the root view after clearing the root's own tag.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One flag bit is enough because there are no variables or observed fields to distinguish.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value means a rebind is still pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared for this layout, so every id is accepted without storing anything.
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
        // The views carry no bound expressions, so executing only clears the pending flag.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
