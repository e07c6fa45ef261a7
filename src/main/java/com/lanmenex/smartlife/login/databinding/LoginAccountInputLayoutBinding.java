/*
 * Abstract binding for the login_account_input_layout layout. It exposes the account edit field
 * and the country button as final view references, and holds the bindable userName value that a
 * subclass writes through setUserName. Its static inflate and bind factories all reach
 * ViewDataBinding with this layout's id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.lanmenex.smartlife.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.login.R;

public abstract class LoginAccountInputLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SmartEditText accountEdit;

  @NonNull
  public final TextView btnCountry;

  /**
   * Written only by the concrete setUserName and read back by getUserName; it is null until a
   * value is set.
   */
  @Bindable
  protected String mUserName;

  protected LoginAccountInputLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartEditText accountEdit, TextView btnCountry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEdit = accountEdit;
    this.btnCountry = btnCountry;
  }

  public abstract void setUserName(@Nullable String userName);

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  @NonNull
  public static LoginAccountInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginAccountInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.login_account_input_layout under root and attaches it only if attachToRoot
    // is true, as LayoutInflater does. The returned object is the binding, not the view.
    return ViewDataBinding.<LoginAccountInputLayoutBinding>inflateInternal(inflater, R.layout.login_account_input_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LoginAccountInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginAccountInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated view gets no parent, so the caller must add getRoot() to a view hierarchy
    // itself.
    return ViewDataBinding.<LoginAccountInputLayoutBinding>inflateInternal(inflater, R.layout.login_account_input_layout, null, false, component);
  }

  public static LoginAccountInputLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginAccountInputLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already exists. The cast holds only if that view's root came from
    // login_account_input_layout.
    return (LoginAccountInputLayoutBinding)bind(component, view, R.layout.login_account_input_layout);
  }
}
