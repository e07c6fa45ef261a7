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
 * Typed view references for the condition device status layout; each field is a view with an id in
 * that layout.
 */
public abstract class FragmentConditionDeviceStatusBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final AppCompatImageView ivChooseDevicestatusArrow;

  @NonNull
  public final AppCompatImageView ivDevicestatusIcon;

  @NonNull
  public final AppCompatImageView ivDevicestatusTip;

  @NonNull
  public final TabLayout tabSmartDevicestatus;

  @NonNull
  public final AppCompatTextView tvDevicestatusSelectDevice;

  @NonNull
  public final AppCompatTextView tvDevicestatusTipAction;

  @NonNull
  public final AppCompatTextView tvDevicestatusTipContent;

  @NonNull
  public final ViewPager2 vpDevicestatusDevice;

  /**
   * Arguments come in the order of this signature, not in layout order; the Impl maps each one
   * from its bindings slot.
   */
  protected FragmentConditionDeviceStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayout, AppCompatImageView ivChooseDevicestatusArrow,
      AppCompatImageView ivDevicestatusIcon, AppCompatImageView ivDevicestatusTip,
      TabLayout tabSmartDevicestatus, AppCompatTextView tvDevicestatusSelectDevice,
      AppCompatTextView tvDevicestatusTipAction, AppCompatTextView tvDevicestatusTipContent,
      ViewPager2 vpDevicestatusDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.ivChooseDevicestatusArrow = ivChooseDevicestatusArrow;
    this.ivDevicestatusIcon = ivDevicestatusIcon;
    this.ivDevicestatusTip = ivDevicestatusTip;
    this.tabSmartDevicestatus = tabSmartDevicestatus;
    this.tvDevicestatusSelectDevice = tvDevicestatusSelectDevice;
    this.tvDevicestatusTipAction = tvDevicestatusTipAction;
    this.tvDevicestatusTipContent = tvDevicestatusTipContent;
    this.vpDevicestatusDevice = vpDevicestatusDevice;
  }

  /**
   * Uses the default binding component; the Impl ignores variables, so the component has no effect
   * on what is shown.
   */
  @NonNull
  public static FragmentConditionDeviceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_condition_device_status, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentConditionDeviceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout passed here must be the one this class was made for, or the returned binding will
    // not match the view tree.
    return ViewDataBinding.<FragmentConditionDeviceStatusBinding>inflateInternal(inflater, R.layout.fragment_condition_device_status, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConditionDeviceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_condition_device_status, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentConditionDeviceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConditionDeviceStatusBinding>inflateInternal(inflater, R.layout.fragment_condition_device_status, null, false, component);
  }

  /**
   * The view must be the root of this layout, or binding fails.
   */
  public static FragmentConditionDeviceStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentConditionDeviceStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentConditionDeviceStatusBinding)bind(component, view, R.layout.fragment_condition_device_status);
  }
}
