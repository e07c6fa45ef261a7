/*
 * Holds typed references to the next button, the separated code edit text and the send-tips text
 * of login_ver_code_fragment. It also offers static factories that inflate that layout or wrap a
 * view already inflated from it. Overloads without a component forward to those that take
 * DataBindingUtil's default component. Those pass the layout id to ViewDataBinding, which creates
 * the concrete binding.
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

import com.lanmenex.smartlife.common.widget.SeparateEditText;
import com.lanmenex.smartlife.login.R;

public abstract class LoginVerCodeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final SeparateEditText codeEdit;

  @NonNull
  public final TextView sendTips;

  /**
   * Only subclasses can call this. The three views are passed in already resolved and are assigned
   * once to final fields.
   */
  protected LoginVerCodeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, SeparateEditText codeEdit, TextView sendTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.codeEdit = codeEdit;
    this.sendTips = sendTips;
  }

  @NonNull
  public static LoginVerCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginVerCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only layout parameters; with true, the root view is
    // added to it at once.
    return ViewDataBinding.<LoginVerCodeFragmentBinding>inflateInternal(inflater, R.layout.login_ver_code_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LoginVerCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginVerCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root view has no parent, so the caller is responsible for placing it.
    return ViewDataBinding.<LoginVerCodeFragmentBinding>inflateInternal(inflater, R.layout.login_ver_code_fragment, null, false, component);
  }

  public static LoginVerCodeFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginVerCodeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from login_ver_code_fragment; the cast relies on the
    // binding created for that layout id.
    return (LoginVerCodeFragmentBinding)bind(component, view, R.layout.login_ver_code_fragment);
  }
}
