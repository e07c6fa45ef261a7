package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.smart.R;

/**
 * Typed view references for the manual condition layout; same structure as the device status
 * binding with manual view names.
 */
public abstract class FragmentConditionManualBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final AppCompatImageView ivChooseDeviceArrow;

  @NonNull
  public final AppCompatImageView ivManualIcon;

  @NonNull
  public final AppCompatImageView ivManualTip;

  @NonNull
  public final TabLayout tabSmartManual;

  @NonNull
  public final AppCompatTextView tvManualSelectDevice;

  @NonNull
  public final AppCompatTextView tvManualTipAction;

  @NonNull
  public final AppCompatTextView tvManualTipContent;

  @NonNull
  public final ViewPager2 vpManualDevice;

  /**
   * Arguments come in the order of this signature, and a subclass must pass views in exactly this
   * order.
   */
  protected FragmentConditionManualBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayout, AppCompatImageView ivChooseDeviceArrow,
      AppCompatImageView ivManualIcon, AppCompatImageView ivManualTip, TabLayout tabSmartManual,
      AppCompatTextView tvManualSelectDevice, AppCompatTextView tvManualTipAction,
      AppCompatTextView tvManualTipContent, ViewPager2 vpManualDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.ivChooseDeviceArrow = ivChooseDeviceArrow;
    this.ivManualIcon = ivManualIcon;
    this.ivManualTip = ivManualTip;
    this.tabSmartManual = tabSmartManual;
    this.tvManualSelectDevice = tvManualSelectDevice;
    this.tvManualTipAction = tvManualTipAction;
    this.tvManualTipContent = tvManualTipContent;
    this.vpManualDevice = vpManualDevice;
  }

  /**
   * Uses the default binding component before inflating the manual layout.
   */
  @NonNull
  public static FragmentConditionManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_condition_manual, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentConditionManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConditionManualBinding>inflateInternal(inflater, R.layout.fragment_condition_manual, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConditionManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_condition_manual, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentConditionManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConditionManualBinding>inflateInternal(inflater, R.layout.fragment_condition_manual, null, false, component);
  }

  /**
   * The view must be the root of the manual condition layout.
   */
  public static FragmentConditionManualBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentConditionManualBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentConditionManualBinding)bind(component, view, R.layout.fragment_condition_manual);
  }
}
