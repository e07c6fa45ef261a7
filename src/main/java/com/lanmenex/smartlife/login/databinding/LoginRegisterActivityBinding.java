/*
 * Binding for login_register_activity, whose only exposed view is a FragmentContainerView. Static
 * factories either inflate the layout or wrap a view already inflated from it. Overloads without a
 * component argument forward to their siblings with DataBindingUtil's default component.
 */
package com.lanmenex.smartlife.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.lanmenex.smartlife.login.R;

public abstract class LoginRegisterActivityBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * The single field is assigned once here from the view the subclass resolves.
   */
  protected LoginRegisterActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static LoginRegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginRegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root supplies only layout parameters and is not made the parent
    // of the returned view.
    return ViewDataBinding.<LoginRegisterActivityBinding>inflateInternal(inflater, R.layout.login_register_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginRegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginRegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must attach the returned root view, typically through
    // setContentView.
    return ViewDataBinding.<LoginRegisterActivityBinding>inflateInternal(inflater, R.layout.login_register_activity, null, false, component);
  }

  public static LoginRegisterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginRegisterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding creates for the login_register_activity layout id;
    // the view must come from that layout.
    return (LoginRegisterActivityBinding)bind(component, view, R.layout.login_register_activity);
  }
}
