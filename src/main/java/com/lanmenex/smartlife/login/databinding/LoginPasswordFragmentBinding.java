/*
 * Holds typed references to the finish button, the password edit text and the tips text of
 * login_password_fragment. It also provides static factories that inflate that layout or wrap a
 * view already inflated from it. Overloads without a component forward to the ones that take
 * DataBindingUtil's default component. Those in turn pass the layout id to ViewDataBinding, which
 * creates the concrete binding.
 */
package com.lanmenex.smartlife.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.login.R;

public abstract class LoginPasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFinish;

  @NonNull
  public final SmartEditText passwordEdit;

  @NonNull
  public final TextView passwordTips;

  /**
   * Only subclasses can construct this; they supply the resolved views, so all three fields are
   * final and non-null once built.
   */
  protected LoginPasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFinish, SmartEditText passwordEdit, TextView passwordTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.passwordEdit = passwordEdit;
    this.passwordTips = passwordTips;
  }

  @NonNull
  public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root immediately. Fragments normally
    // pass false because the fragment manager attaches the view itself.
    return ViewDataBinding.<LoginPasswordFragmentBinding>inflateInternal(inflater, R.layout.login_password_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned view has no parent and default layout parameters until the caller places it.
    return ViewDataBinding.<LoginPasswordFragmentBinding>inflateInternal(inflater, R.layout.login_password_fragment, null, false, component);
  }

  public static LoginPasswordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginPasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from login_password_fragment; the cast relies on the
    // binding created for that layout id.
    return (LoginPasswordFragmentBinding)bind(component, view, R.layout.login_password_fragment);
  }
}
