/*
 * Declares the typed handle for the camera settings activity layout: eleven CommonListItemView
 * rows plus one TextView, each held in a final field. Callers get an instance through inflate or
 * bind. Every overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.device_camera_setting_activity, and the library picks the concrete subclass for that
 * layout. Overloads without a component use DataBindingUtil.getDefaultComponent(), and those that
 * take one are marked deprecated.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraSettingActivityBinding extends ViewDataBinding {
  /**
   * The fields follow the constructor parameters, which are sorted by name rather than by position
   * in the layout. The subclass reads each one from its own bindings slot.
   */
  @NonNull
  public final CommonListItemView baseInfo;

  @NonNull
  public final CommonListItemView cameraCardStorage;

  @NonNull
  public final CommonListItemView cameraCloudStatus;

  @NonNull
  public final CommonListItemView cameraWarnSetting;

  @NonNull
  public final CommonListItemView checkUpdate;

  @NonNull
  public final CommonListItemView controlCameraSound;

  @NonNull
  public final CommonListItemView deviceFeedback;

  @NonNull
  public final CommonListItemView deviceFunc;

  @NonNull
  public final CommonListItemView deviceReboot;

  @NonNull
  public final CommonListItemView deviceSleep;

  @NonNull
  public final CommonListItemView llDeviceShare;

  @NonNull
  public final TextView tvDeviceDelete;

  /**
   * Parameters must arrive in exactly this order. All but the last share a type, so swapping two
   * of them still compiles but puts the wrong row in a field.
   */
  protected DeviceCameraSettingActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonListItemView baseInfo, CommonListItemView cameraCardStorage,
      CommonListItemView cameraCloudStatus, CommonListItemView cameraWarnSetting,
      CommonListItemView checkUpdate, CommonListItemView controlCameraSound,
      CommonListItemView deviceFeedback, CommonListItemView deviceFunc,
      CommonListItemView deviceReboot, CommonListItemView deviceSleep,
      CommonListItemView llDeviceShare, TextView tvDeviceDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseInfo = baseInfo;
    this.cameraCardStorage = cameraCardStorage;
    this.cameraCloudStatus = cameraCloudStatus;
    this.cameraWarnSetting = cameraWarnSetting;
    this.checkUpdate = checkUpdate;
    this.controlCameraSound = controlCameraSound;
    this.deviceFeedback = deviceFeedback;
    this.deviceFunc = deviceFunc;
    this.deviceReboot = deviceReboot;
    this.deviceSleep = deviceSleep;
    this.llDeviceShare = llDeviceShare;
    this.tvDeviceDelete = tvDeviceDelete;
  }

  @NonNull
  public static DeviceCameraSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so LayoutInflater's
    // usual root and attachToRoot rules apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraSettingActivityBinding>inflateInternal(inflater, R.layout.device_camera_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the view is not attached and gets no layout params from one, so the caller
    // must add it itself.
    return ViewDataBinding.<DeviceCameraSettingActivityBinding>inflateInternal(inflater, R.layout.device_camera_setting_activity, null, false, component);
  }

  public static DeviceCameraSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraSettingActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated device_camera_setting_activity tree. The cast relies on
    // the library returning the binding for that layout id.
    return (DeviceCameraSettingActivityBinding)bind(component, view, R.layout.device_camera_setting_activity);
  }
}
