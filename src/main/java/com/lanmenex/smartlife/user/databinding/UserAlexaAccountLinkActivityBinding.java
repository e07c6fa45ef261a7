/*
 * Binding type for the account-link screen layout. It has no view fields, so callers reach the
 * hierarchy only through the root view held by ViewDataBinding. Its factories follow the usual
 * pattern: plain overloads insert DataBindingUtil's default component and delegate to deprecated
 * Object-typed overloads. Those pass R.layout.user_alexa_account_link_activity to inflateInternal
 * or bind.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public abstract class UserAlexaAccountLinkActivityBinding extends ViewDataBinding {
  /**
   * Takes only the base arguments because the layout exposes no id'd child views.
   */
  protected UserAlexaAccountLinkActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UserAlexaAccountLinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // The default component from DataBindingUtil may be null; the library accepts that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static UserAlexaAccountLinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves the layout resource id and lets the library create the concrete binding.
    return ViewDataBinding.<UserAlexaAccountLinkActivityBinding>inflateInternal(inflater, R.layout.user_alexa_account_link_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserAlexaAccountLinkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; attaching the root view is left to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static UserAlexaAccountLinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserAlexaAccountLinkActivityBinding>inflateInternal(inflater, R.layout.user_alexa_account_link_activity, null, false, component);
  }

  public static UserAlexaAccountLinkActivityBinding bind(@NonNull View view) {
    // Binds an existing root view of this layout rather than creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static UserAlexaAccountLinkActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for views inflated from this layout, or the cast fails.
    return (UserAlexaAccountLinkActivityBinding)bind(component, view, R.layout.user_alexa_account_link_activity);
  }
}
