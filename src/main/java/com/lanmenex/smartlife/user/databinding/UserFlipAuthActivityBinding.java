/*
 * Provides typed handles to the five views of the flip auth screen, authTitle, icon, btnActive,
 * btnCancel and btnUseOtherAccount, and supplies inflate and bind factories for
 * R.layout.user_flip_auth_activity. Each factory without a component argument substitutes
 * DataBindingUtil's default component and calls the deprecated overload, which performs the
 * inflate or bind through ViewDataBinding.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public abstract class UserFlipAuthActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView authTitle;

  @NonNull
  public final Button btnActive;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnUseOtherAccount;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * The three Button arguments share a type. Their order, btnActive, btnCancel, then
   * btnUseOtherAccount, must match the subclass call, or the fields end up pointing at the wrong
   * buttons.
   */
  protected UserFlipAuthActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authTitle, Button btnActive, Button btnCancel, Button btnUseOtherAccount,
      AppCompatImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authTitle = authTitle;
    this.btnActive = btnActive;
    this.btnCancel = btnCancel;
    this.btnUseOtherAccount = btnUseOtherAccount;
    this.icon = icon;
  }

  /**
   * Prefer this over the component overload. It picks up whatever default component is registered,
   * which may be null.
   */
  @NonNull
  public static UserFlipAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserFlipAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserFlipAuthActivityBinding>inflateInternal(inflater, R.layout.user_flip_auth_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserFlipAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserFlipAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserFlipAuthActivityBinding>inflateInternal(inflater, R.layout.user_flip_auth_activity, null, false, component);
  }

  /**
   * Works only on a view whose layout is R.layout.user_flip_auth_activity, since the result is
   * cast to this type.
   */
  @NonNull
  public static UserFlipAuthActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserFlipAuthActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserFlipAuthActivityBinding)bind(component, view, R.layout.user_flip_auth_activity);
  }
}
