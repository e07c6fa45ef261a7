/*
 * Offers the static factories for the camera playback board fragment layout; the binding declares
 * no view fields, so it carries only its root through the base class. Inflation defaults the
 * component through DataBindingUtil and ends in inflateInternal with
 * R.layout.device_camera_play_back_board_fragment, while bind wraps a view already inflated from
 * it.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraPlayBackBoardFragmentBinding extends ViewDataBinding {
  /**
   * No view fields to store; only the component, root and _localFieldCount reach the base class.
   */
  protected DeviceCameraPlayBackBoardFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DeviceCameraPlayBackBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root for layout parameters only.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraPlayBackBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraPlayBackBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_play_back_board_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraPlayBackBoardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraPlayBackBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached tree.
    return ViewDataBinding.<DeviceCameraPlayBackBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_play_back_board_fragment, null, false, component);
  }

  public static DeviceCameraPlayBackBoardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraPlayBackBoardFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base-class binding for this layout id to the playback board type.
    return (DeviceCameraPlayBackBoardFragmentBinding)bind(component, view, R.layout.device_camera_play_back_board_fragment);
  }
}
