/*
 * Exposes the single RemoteControlView of the camera pan board fragment layout as rcvControl and
 * offers the static ways to obtain this binding. The inflate overloads default the component
 * through DataBindingUtil and reach inflateInternal with
 * R.layout.device_camera_pan_board_fragment; bind wraps an already inflated view of that layout.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.view.RemoteControlView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraPanBoardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RemoteControlView rcvControl;

  /**
   * Stores the control view as given and forwards _localFieldCount to the base class.
   */
  protected DeviceCameraPanBoardFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RemoteControlView rcvControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvControl = rcvControl;
  }

  @NonNull
  public static DeviceCameraPanBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the tree joins it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraPanBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraPanBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_pan_board_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraPanBoardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraPanBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the tree comes back detached.
    return ViewDataBinding.<DeviceCameraPanBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_pan_board_fragment, null, false, component);
  }

  public static DeviceCameraPanBoardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraPanBoardFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base-class result for this layout id is cast to the pan board type.
    return (DeviceCameraPanBoardFragmentBinding)bind(component, view, R.layout.device_camera_pan_board_fragment);
  }
}
