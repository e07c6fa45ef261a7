/*
 * Holds references to the views of family_member_detail_activity: one TextView, btnRemove, and
 * four CommonListItemView rows named userHeader, userNick, userAccount and userRoles. Static
 * factories either inflate the layout or bind to an existing view from it. Each overload without a
 * component supplies DataBindingUtil.getDefaultComponent() and delegates to a deprecated
 * Object-typed overload, which calls ViewDataBinding.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.family.R;

public abstract class FamilyMemberDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRemove;

  /**
   * All four rows share the type CommonListItemView, so the declared type cannot tell one row from
   * another.
   */
  @NonNull
  public final CommonListItemView userAccount;

  @NonNull
  public final CommonListItemView userHeader;

  @NonNull
  public final CommonListItemView userNick;

  @NonNull
  public final CommonListItemView userRoles;

  /**
   * Parameters follow alphabetical field order. Four consecutive CommonListItemView parameters
   * mean a swapped argument still compiles, so each view must be passed in exactly this position.
   */
  protected FamilyMemberDetailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnRemove, CommonListItemView userAccount,
      CommonListItemView userHeader, CommonListItemView userNick, CommonListItemView userRoles) {
    // _localFieldCount is handed to ViewDataBinding, which uses it to size its table of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemove = btnRemove;
    this.userAccount = userAccount;
    this.userHeader = userHeader;
    this.userNick = userNick;
    this.userRoles = userRoles;
  }

  @NonNull
  public static FamilyMemberDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lends its layout parameters to the inflated root element, and attachToRoot
    // true also adds the tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FamilyMemberDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All root-taking inflate calls end here, with the layout id fixed to
    // family_member_detail_activity.
    return ViewDataBinding.<FamilyMemberDetailActivityBinding>inflateInternal(inflater, R.layout.family_member_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyMemberDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FamilyMemberDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller decides where the tree goes.
    return ViewDataBinding.<FamilyMemberDetailActivityBinding>inflateInternal(inflater, R.layout.family_member_detail_activity, null, false, component);
  }

  public static FamilyMemberDetailActivityBinding bind(@NonNull View view) {
    // For an already inflated view. The component defaults to the one set on DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FamilyMemberDetailActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding the runtime builds, and the cast narrows it to this
    // type.
    return (FamilyMemberDetailActivityBinding)bind(component, view, R.layout.family_member_detail_activity);
  }
}
