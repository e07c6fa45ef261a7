/*
 * Gives typed access to the views of the account-security screen layout: a delete-account text,
 * two CommonListItemView rows for the account and for password change, and a LinearLayout
 * container for bound accounts. Every public factory either inflates this layout or binds an
 * existing view of it. The overloads without a component argument substitute DataBindingUtil's
 * default component and delegate to deprecated Object-typed versions. Those versions pass
 * R.layout.user_account_security_activity to the library, which builds the concrete subclass.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.user.R;

public abstract class UserAccountSecurityActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountDelete;

  @NonNull
  public final CommonListItemView btnAccount;

  @NonNull
  public final CommonListItemView btnModifyPassword;

  @NonNull
  public final LinearLayout llBindAccount;

  /**
   * The four views are handed in after lookup in the inflated tree and stored in final fields, so
   * they cannot be swapped later.
   */
  protected UserAccountSecurityActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accountDelete, CommonListItemView btnAccount,
      CommonListItemView btnModifyPassword, LinearLayout llBindAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountDelete = accountDelete;
    this.btnAccount = btnAccount;
    this.btnModifyPassword = btnModifyPassword;
    this.llBindAccount = llBindAccount;
  }

  @NonNull
  public static UserAccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which stays null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static UserAccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is nullable here even though the public overload above marks it non-null; attachToRoot
    // decides whether the inflated tree is added to root.
    return ViewDataBinding.<UserAccountSecurityActivityBinding>inflateInternal(inflater, R.layout.user_account_security_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserAccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the returned root is detached and layout params from a parent are
    // not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static UserAccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same call as the four-argument version, with a null root and attachToRoot false.
    return ViewDataBinding.<UserAccountSecurityActivityBinding>inflateInternal(inflater, R.layout.user_account_security_activity, null, false, component);
  }

  /**
   * Use this when the view already exists, for example after inflating the layout by another
   * route.
   */
  public static UserAccountSecurityActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static UserAccountSecurityActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns a ViewDataBinding for the given layout id, which is cast to this type; a
    // view from another layout does not fit the cast.
    return (UserAccountSecurityActivityBinding)bind(component, view, R.layout.user_account_security_activity);
  }
}
