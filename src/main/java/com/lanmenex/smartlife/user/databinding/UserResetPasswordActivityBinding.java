/*
 * Gives typed access to the views of the user_reset_password_activity layout: a next button, a
 * title tip label, a username label, a plain View and a ConstraintLayout. The static inflate
 * methods build that layout and bind wraps an existing tree; both reach the protected constructor,
 * which stores the views in final fields. The overloads without a component argument supply
 * DataBindingUtil's default component.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public abstract class UserResetPasswordActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  /**
   * Typed only as View, so callers get no button methods without a cast.
   */
  @NonNull
  public final View btnSwitch;

  @NonNull
  public final ConstraintLayout deviceBtnSwitch;

  @NonNull
  public final TextView titleTips;

  @NonNull
  public final TextView tvUsername;

  /**
   * The argument order must match how the subclass passes the views, since they are assigned
   * positionally.
   */
  protected UserResetPasswordActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, View btnSwitch, ConstraintLayout deviceBtnSwitch,
      TextView titleTips, TextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnSwitch = btnSwitch;
    this.deviceBtnSwitch = deviceBtnSwitch;
    this.titleTips = titleTips;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public static UserResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.user_reset_password_activity into root when attachToRoot is true;
    // otherwise it only borrows root's layout parameters.
    return ViewDataBinding.<UserResetPasswordActivityBinding>inflateInternal(inflater, R.layout.user_reset_password_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserResetPasswordActivityBinding>inflateInternal(inflater, R.layout.user_reset_password_activity, null, false, component);
  }

  public static UserResetPasswordActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserResetPasswordActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Keyed by user_reset_password_activity, so view should be the root of a tree inflated from
    // that layout.
    return (UserResetPasswordActivityBinding)bind(component, view, R.layout.user_reset_password_activity);
  }
}
