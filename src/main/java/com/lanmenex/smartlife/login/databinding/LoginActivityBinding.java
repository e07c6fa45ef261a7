/*
 * Abstract binding for the login_activity layout. It exposes its views as final references, with
 * the included account input layout exposed as its own nested binding in accountBox. It holds a
 * bindable userName that a subclass passes down into accountBox. The static inflate and bind
 * factories mirror those of the account input binding, but use the login_activity layout id.
 */
package com.lanmenex.smartlife.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.login.R;

public abstract class LoginActivityBinding extends ViewDataBinding {
  /**
   * This is a child binding, not a view. Its accountEdit and btnCountry are reached through it,
   * and it receives the userName value set on this binding.
   */
  @NonNull
  public final LoginAccountInputLayoutBinding accountBox;

  @NonNull
  public final AppCompatImageView arrowShare;

  @NonNull
  public final TextView btnForgetPassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final AppCompatImageView ivAutocodeLogin;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivWechatLogin;

  @NonNull
  public final LinearLayout llCountryRegion;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final SmartEditText passwordEdit;

  @NonNull
  public final TextView tvCountryRegion;

  @NonNull
  public final TextView tvOtherLoginMethod;

  /**
   * Written only by the concrete setUserName. The subclass copies it into accountBox when bindings
   * execute.
   */
  @Bindable
  protected String mUserName;

  /**
   * The view arguments follow the alphabetical order of the field names. A subclass must pass them
   * in that same order, because each parameter is assigned to the field of the same position.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoginAccountInputLayoutBinding accountBox, AppCompatImageView arrowShare,
      TextView btnForgetPassword, Button btnLogin, TextView btnRegister,
      AppCompatImageView ivAutocodeLogin, ImageView ivLogo, AppCompatImageView ivWechatLogin,
      LinearLayout llCountryRegion, LinearLayout llLogin, SmartEditText passwordEdit,
      TextView tvCountryRegion, TextView tvOtherLoginMethod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountBox = accountBox;
    this.arrowShare = arrowShare;
    this.btnForgetPassword = btnForgetPassword;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.ivAutocodeLogin = ivAutocodeLogin;
    this.ivLogo = ivLogo;
    this.ivWechatLogin = ivWechatLogin;
    this.llCountryRegion = llCountryRegion;
    this.llLogin = llLogin;
    this.passwordEdit = passwordEdit;
    this.tvCountryRegion = tvCountryRegion;
    this.tvOtherLoginMethod = tvOtherLoginMethod;
  }

  public abstract void setUserName(@Nullable String userName);

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload below, using the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.login_activity, along with the account input layout included inside it,
    // and returns this screen's binding.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is not attached to any parent; the caller adds getRoot() itself.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, component);
  }

  public static LoginActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's root was inflated from login_activity.
    return (LoginActivityBinding)bind(component, view, R.layout.login_activity);
  }
}
