/*
 * Declares the binding type for the camera warning-settings layout. It exposes four
 * CommonListItemView fields, which the constructor assigns once from values supplied by the
 * concrete binding. The static inflate and bind overloads differ only in their defaults. The
 * overloads without a component add DataBindingUtil.getDefaultComponent(), and the rest reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.device_camera_warn_setting_activity, then return the binding typed as this class.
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

@SuppressWarnings("ALL")
public abstract class DeviceCameraWarnSettingActivityBinding extends ViewDataBinding {
  /**
   * Is one of four final view fields that are set only in the constructor and never reassigned.
   * Their non-null state depends on the layout containing every mapped id.
   */
  @NonNull
  public final CommonListItemView cryWarn;

  @NonNull
  public final CommonListItemView moveWarn;

  @NonNull
  public final CommonListItemView soundWarn;

  @NonNull
  public final CommonListItemView warnPush;

  protected DeviceCameraWarnSettingActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonListItemView cryWarn, CommonListItemView moveWarn, CommonListItemView soundWarn, CommonListItemView warnPush) {
    // Hands the component, the root and the field count to ViewDataBinding first, then stores the
    // four views in the order the concrete binding passes its slots 1 to 4.
    super(_bindingComponent, _root, _localFieldCount);
    this.cryWarn = cryWarn;
    this.moveWarn = moveWarn;
    this.soundWarn = soundWarn;
    this.warnPush = warnPush;
  }

  @NonNull
  public static DeviceCameraWarnSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceCameraWarnSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. With attachToRoot true the inflated view is
    // added to root, and with false root only supplies layout parameters.
    return ViewDataBinding.<DeviceCameraWarnSettingActivityBinding>inflateInternal(inflater, R.layout.device_camera_warn_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraWarnSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceCameraWarnSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, leaving the caller to place the returned root
    // view.
    return ViewDataBinding.<DeviceCameraWarnSettingActivityBinding>inflateInternal(inflater, R.layout.device_camera_warn_setting_activity, null, false, component);
  }

  public static DeviceCameraWarnSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceCameraWarnSettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view by layout id. The cast requires that the view came from
    // device_camera_warn_setting_activity.
    return (DeviceCameraWarnSettingActivityBinding)bind(component, view, R.layout.device_camera_warn_setting_activity);
  }
}
