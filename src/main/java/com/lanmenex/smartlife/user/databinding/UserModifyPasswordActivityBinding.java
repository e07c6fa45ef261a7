/*
 * Declares the change-password screen binding: public fields for the finish button and the old,
 * new and confirmation password fields, plus static factories. The inflate overloads create the
 * user_modify_password_activity layout through ViewDataBinding.inflateInternal, and the bind
 * overloads attach a binding to a view that already exists. The overloads without a component
 * argument use DataBindingUtil's default component; the deprecated ones take it explicitly as an
 * Object.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.user.R;

/**
 * Binding for the change-password screen: the old, new and repeated password fields and the finish button.
 */
public abstract class UserModifyPasswordActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFinish;

  @NonNull
  public final SmartEditText confirmNewPasswordEdit;

  @NonNull
  public final SmartEditText newPasswordEdit;

  @NonNull
  public final SmartEditText oldPasswordEdit;

  /**
   * The views arrive already found and cast, so the fields are final and are set once here.
   * _localFieldCount tells the superclass how many observed fields to track.
   */
  protected UserModifyPasswordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFinish,
      SmartEditText confirmNewPasswordEdit,
      SmartEditText newPasswordEdit,
      SmartEditText oldPasswordEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.confirmNewPasswordEdit = confirmNewPasswordEdit;
    this.newPasswordEdit = newPasswordEdit;
    this.oldPasswordEdit = oldPasswordEdit;
  }

  @NonNull
  public static UserModifyPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component passed on is DataBindingUtil's current default, which may be null when none
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserModifyPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as it does for LayoutInflater: when it is true and root is not null, the
    // inflated layout is added to root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<UserModifyPasswordActivityBinding>inflateInternal(inflater, R.layout.user_modify_password_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserModifyPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserModifyPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed, so the inflated view is returned detached and has no
    // parent layout parameters.
    return ViewDataBinding.<UserModifyPasswordActivityBinding>inflateInternal(inflater, R.layout.user_modify_password_activity, null, false, component);
  }

  public static UserModifyPasswordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserModifyPasswordActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which layout the view must come from; the result is cast to
    // this type.
    return (UserModifyPasswordActivityBinding)bind(component, view, R.layout.user_modify_password_activity);
  }
}
