/*
 * Declares the smart_scene_new_task_setting_activity binding with twelve final view fields and the
 * usual static inflate and bind factories. The fields repeat those of the condition setting
 * binding and add ivManualArrow and ivManualLock, for six AppCompatImageViews in all. A subclass
 * locates the views and passes them by position to the protected constructor. The factories
 * without a component fill in DataBindingUtil's default component and forward to deprecated
 * overloads, which call inflateInternal or the base bind with this layout id.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.lanmenex.smartlife.smart.R;

public abstract class SmartSceneNewTaskSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDeviceStatus;

  @NonNull
  public final AppCompatImageView ivChooseDeviceArrow;

  @NonNull
  public final AppCompatImageView ivDevicesShowHide;

  /**
   * ivManualArrow and ivManualLock are absent from the condition setting binding, so code written
   * against both bindings cannot rely on them.
   */
  @NonNull
  public final AppCompatImageView ivManualArrow;

  @NonNull
  public final AppCompatImageView ivManualLock;

  @NonNull
  public final AppCompatImageView ivManualShowHide;

  @NonNull
  public final AppCompatImageView ivTimeShowHide;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDevicesContent;

  @NonNull
  public final LinearLayout llTimerContent;

  /**
   * tabSmartDevicestatus and vpDevicestatusDevice keep the same names and types as in the
   * condition setting binding.
   */
  @NonNull
  public final TabLayout tabSmartDevicestatus;

  @NonNull
  public final ViewPager2 vpDevicestatusDevice;

  /**
   * Twelve view parameters follow _localFieldCount; six share the AppCompatImageView type, so the
   * compiler cannot catch a wrong order among them, only their position can.
   */
  protected SmartSceneNewTaskSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clDeviceStatus, AppCompatImageView ivChooseDeviceArrow, AppCompatImageView ivDevicesShowHide, AppCompatImageView ivManualArrow, AppCompatImageView ivManualLock, AppCompatImageView ivManualShowHide, AppCompatImageView ivTimeShowHide, LinearLayout llContent, LinearLayout llDevicesContent, LinearLayout llTimerContent, TabLayout tabSmartDevicestatus, ViewPager2 vpDevicestatusDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDeviceStatus = clDeviceStatus;
    this.ivChooseDeviceArrow = ivChooseDeviceArrow;
    this.ivDevicesShowHide = ivDevicesShowHide;
    this.ivManualArrow = ivManualArrow;
    this.ivManualLock = ivManualLock;
    this.ivManualShowHide = ivManualShowHide;
    this.ivTimeShowHide = ivTimeShowHide;
    this.llContent = llContent;
    this.llDevicesContent = llDevicesContent;
    this.llTimerContent = llTimerContent;
    this.tabSmartDevicestatus = tabSmartDevicestatus;
    this.vpDevicestatusDevice = vpDevicestatusDevice;
  }

  @NonNull
  public static SmartSceneNewTaskSettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component so both inflate paths meet in one inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartSceneNewTaskSettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false only uses root for layout params.
    return ViewDataBinding.<SmartSceneNewTaskSettingActivityBinding>inflateInternal(inflater, R.layout.smart_scene_new_task_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SmartSceneNewTaskSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartSceneNewTaskSettingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root where needed.
    return ViewDataBinding.<SmartSceneNewTaskSettingActivityBinding>inflateInternal(inflater, R.layout.smart_scene_new_task_setting_activity, null, false, component);
  }

  @NonNull
  public static SmartSceneNewTaskSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartSceneNewTaskSettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result; the view must have been inflated from this layout.
    return (SmartSceneNewTaskSettingActivityBinding)bind(component, view, R.layout.smart_scene_new_task_setting_activity);
  }
}
