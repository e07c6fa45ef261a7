/*
 * Exposes the views of login_register_fragment together with the binding of an included account
 * input layout and a bindable userName property. setUserName is abstract. The subclass stores the
 * value in mUserName, which getUserName reads, and forwards it to accountBox during its binding
 * pass. Static inflate and bind factories follow the same pattern as the other bindings: overloads
 * without a component use DataBindingUtil's default component.
 */
package com.lanmenex.smartlife.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.login.R;

public abstract class LoginRegisterFragmentBinding extends ViewDataBinding {
  /**
   * A nested binding rather than a view, because the layout includes login_account_input_layout
   * and its binding is exposed through this field.
   */
  @NonNull
  public final LoginAccountInputLayoutBinding accountBox;

  @NonNull
  public final AppCompatImageView arrowShare;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final View btnSwitch;

  @NonNull
  public final ConstraintLayout deviceBtnSwitch;

  @NonNull
  public final TabLayout deviceListSwitch;

  @NonNull
  public final TextView inputTips;

  @NonNull
  public final View lineCountry;

  @NonNull
  public final LinearLayout llCountryRegion;

  @NonNull
  public final TextView titleTips;

  @NonNull
  public final TextView tvCountryRegion;

  @Bindable
  protected String mUserName;

  /**
   * Receives the resolved views and the nested accountBox binding; every field is assigned once.
   */
  protected LoginRegisterFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoginAccountInputLayoutBinding accountBox,
      AppCompatImageView arrowShare, Button btnNext, View btnSwitch,
      ConstraintLayout deviceBtnSwitch, TabLayout deviceListSwitch, TextView inputTips,
      View lineCountry, LinearLayout llCountryRegion, TextView titleTips,
      TextView tvCountryRegion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountBox = accountBox;
    this.arrowShare = arrowShare;
    this.btnNext = btnNext;
    this.btnSwitch = btnSwitch;
    this.deviceBtnSwitch = deviceBtnSwitch;
    this.deviceListSwitch = deviceListSwitch;
    this.inputTips = inputTips;
    this.lineCountry = lineCountry;
    this.llCountryRegion = llCountryRegion;
    this.titleTips = titleTips;
    this.tvCountryRegion = tvCountryRegion;
  }

  /**
   * Implementations must store the value in mUserName and schedule a rebind so that the value
   * reaches accountBox.
   */
  public abstract void setUserName(@Nullable String userName);

  @Nullable
  public String getUserName() {
    // Returns the last value passed to setUserName, or null if it has never been called.
    return mUserName;
  }

  @NonNull
  public static LoginRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false gives the root view correct layout parameters without
    // adding it, as fragment views require.
    return ViewDataBinding.<LoginRegisterFragmentBinding>inflateInternal(inflater, R.layout.login_register_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LoginRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginRegisterFragmentBinding>inflateInternal(inflater, R.layout.login_register_fragment, null, false, component);
  }

  public static LoginRegisterFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginRegisterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from login_register_fragment; the cast relies on the binding created for
    // that layout id.
    return (LoginRegisterFragmentBinding)bind(component, view, R.layout.login_register_fragment);
  }
}
