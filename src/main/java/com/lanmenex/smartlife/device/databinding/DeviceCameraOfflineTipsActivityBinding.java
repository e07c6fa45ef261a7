/*
 * Provides typed fields for the back button and the four tip texts of the camera offline tips
 * activity layout, together with the static factories for that layout. Every inflate path resolves
 * a component, either DataBindingUtil's default or the one given, and calls inflateInternal with
 * R.layout.device_camera_offline_tips_activity; bind wraps a view already inflated from that
 * layout.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraOfflineTipsActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTips3;

  @NonNull
  public final TextView tvTryTips;

  /**
   * Stores the button and text views exactly as passed; _localFieldCount goes to the base class.
   */
  protected DeviceCameraOfflineTipsActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBack, TextView tvTips1, TextView tvTips2, TextView tvTips3,
      TextView tvTryTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
    this.tvTryTips = tvTryTips;
  }

  @NonNull
  public static DeviceCameraOfflineTipsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraOfflineTipsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The given component is passed through unchanged.
    return ViewDataBinding.<DeviceCameraOfflineTipsActivityBinding>inflateInternal(inflater, R.layout.device_camera_offline_tips_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraOfflineTipsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraOfflineTipsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false give a detached tree without parent layout parameters.
    return ViewDataBinding.<DeviceCameraOfflineTipsActivityBinding>inflateInternal(inflater, R.layout.device_camera_offline_tips_activity, null, false, component);
  }

  public static DeviceCameraOfflineTipsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraOfflineTipsActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base-class binding for this layout id to the offline tips type.
    return (DeviceCameraOfflineTipsActivityBinding)bind(component, view, R.layout.device_camera_offline_tips_activity);
  }
}
