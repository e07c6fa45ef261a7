/*
 * Declares the binding for user_my_accept_fragment, which exposes no views or variables beyond the
 * root. The inflate overloads create that layout through ViewDataBinding.inflateInternal, and the
 * bind overloads attach to a view that already exists. The overloads without a component argument
 * use DataBindingUtil's default component, and the deprecated ones take the component explicitly.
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
 * Binding for user_my_accept_fragment (no id'd views, no variables).
 */
public abstract class UserMyAcceptFragmentBinding extends ViewDataBinding {
  /**
   * Only the superclass state is set up; the local field count comes from the subclass, which
   * passes 0.
   */
  protected UserMyAcceptFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UserMyAcceptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMyAcceptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; otherwise
    // root only supplies layout parameters.
    return ViewDataBinding.<UserMyAcceptFragmentBinding>inflateInternal(inflater, R.layout.user_my_accept_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static UserMyAcceptFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMyAcceptFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent, so it is returned detached.
    return ViewDataBinding.<UserMyAcceptFragmentBinding>inflateInternal(inflater, R.layout.user_my_accept_fragment, null, false, component);
  }

  public static UserMyAcceptFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserMyAcceptFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here tells the library which layout the view is expected to come from;
    // the result is cast to this type.
    return (UserMyAcceptFragmentBinding)bind(component, view, R.layout.user_my_accept_fragment);
  }
}
