/*
 * Gives typed access to the two CommonListItemView rows of the camera function setting activity
 * layout, deviceFlip and deviceLight, and the static factories for that layout. Inflating fills in
 * DataBindingUtil's default component where none is given and ends in inflateInternal with
 * R.layout.device_camera_func_setting_activity; bind wraps an already inflated view.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraFuncSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonListItemView deviceFlip;

  @NonNull
  public final CommonListItemView deviceLight;

  /**
   * The two rows are stored as passed in; _localFieldCount is forwarded to the base class.
   */
  protected DeviceCameraFuncSettingActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonListItemView deviceFlip, CommonListItemView deviceLight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceFlip = deviceFlip;
    this.deviceLight = deviceLight;
  }

  @NonNull
  public static DeviceCameraFuncSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the tree is added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraFuncSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraFuncSettingActivityBinding>inflateInternal(inflater, R.layout.device_camera_func_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraFuncSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraFuncSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned tree is detached.
    return ViewDataBinding.<DeviceCameraFuncSettingActivityBinding>inflateInternal(inflater, R.layout.device_camera_func_setting_activity, null, false, component);
  }

  public static DeviceCameraFuncSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraFuncSettingActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to come from the function setting layout; the base-class result is cast
    // to this type.
    return (DeviceCameraFuncSettingActivityBinding)bind(component, view, R.layout.device_camera_func_setting_activity);
  }
}
