/*
 * Holds typed references to the views of the family_dev_group_manager_activity layout and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Each inflate overload ends in inflateInternal with this layout id, filling in the default
 * binding component and, in the one-argument form, a null parent with no attach. Each bind
 * overload casts what the library bind returns for an existing view. The view fields are final and
 * assigned once in the constructor, so a concrete subclass must hand over every view when it is
 * built.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.family.R;

public abstract class FamilyDevGroupManagerActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final RelativeLayout rlEditName;

  @NonNull
  public final RelativeLayout rlMoveRoom;

  @NonNull
  public final View toolBar;

  /**
   * The caller passes views already found in the inflated tree; the local field count goes to the
   * superclass, which watches that many observable fields.
   */
  protected FamilyDevGroupManagerActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, RelativeLayout rlDelete, RelativeLayout rlEditName,
      RelativeLayout rlMoveRoom, View toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.rlDelete = rlDelete;
    this.rlEditName = rlEditName;
    this.rlMoveRoom = rlMoveRoom;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FamilyDevGroupManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the new view is returned unattached and root only supplies layout
    // parameters, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_dev_group_manager_activity, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FamilyDevGroupManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyDevGroupManagerActivityBinding>inflateInternal(inflater, R.layout.family_dev_group_manager_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyDevGroupManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_dev_group_manager_activity, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FamilyDevGroupManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyDevGroupManagerActivityBinding>inflateInternal(inflater, R.layout.family_dev_group_manager_activity, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating a new one, so the view must come from this layout
   * for the cast below to hold.
   */
  public static FamilyDevGroupManagerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FamilyDevGroupManagerActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FamilyDevGroupManagerActivityBinding)bind(component, view, R.layout.family_dev_group_manager_activity);
  }
}
