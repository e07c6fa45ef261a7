/*
 * Declares the binding for user_my_accept_list_layout, which has no id'd views and no variables.
 * The inflate overloads create that layout through ViewDataBinding.inflateInternal, and bind
 * attaches to a view that already exists. The overloads without a component argument fall back to
 * DataBindingUtil's default component, and the deprecated ones take the component explicitly as an
 * Object.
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

/**
 * Binding for user_my_accept_list_layout (no id'd views, no variables).
 */
public abstract class UserMyAcceptListLayoutBinding extends ViewDataBinding {
  /**
   * This only forwards to the superclass; the subclass passes 0 observed fields.
   */
  protected UserMyAcceptListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UserMyAcceptListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMyAcceptListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is not null, the inflated view is added to root;
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<UserMyAcceptListLayoutBinding>inflateInternal(inflater, R.layout.user_my_accept_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UserMyAcceptListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMyAcceptListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed, so the returned view is detached.
    return ViewDataBinding.<UserMyAcceptListLayoutBinding>inflateInternal(inflater, R.layout.user_my_accept_list_layout, null, false, component);
  }

  public static UserMyAcceptListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserMyAcceptListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library checks the view against this layout id, and the result is cast to this type.
    return (UserMyAcceptListLayoutBinding)bind(component, view, R.layout.user_my_accept_list_layout);
  }
}
