/*
 * Gives callers typed entry points to create or attach the binding for the warn-board layout. Each
 * inflate overload without a component fills in DataBindingUtil's default component and forwards
 * to the overload that calls ViewDataBinding.inflateInternal with
 * R.layout.device_camera_warn_board_fragment. bind takes the same route through
 * ViewDataBinding.bind for an existing view. The class holds no view fields, because its layout
 * maps no child ids.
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

@SuppressWarnings("ALL")
public abstract class DeviceCameraWarnBoardFragmentBinding extends ViewDataBinding {
  protected DeviceCameraWarnBoardFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Passes the local field count on to ViewDataBinding. The concrete binding supplies 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DeviceCameraWarnBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, so callers of this overload
    // never choose one themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceCameraWarnBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraWarnBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_warn_board_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraWarnBoardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceCameraWarnBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the root view is returned detached
    // and the caller adds it to a container.
    return ViewDataBinding.<DeviceCameraWarnBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_warn_board_fragment, null, false, component);
  }

  public static DeviceCameraWarnBoardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceCameraWarnBoardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout id. The cast fails if the view was
    // inflated from a layout whose binding is not a DeviceCameraWarnBoardFragmentBinding.
    return (DeviceCameraWarnBoardFragmentBinding)bind(component, view, R.layout.device_camera_warn_board_fragment);
  }
}
