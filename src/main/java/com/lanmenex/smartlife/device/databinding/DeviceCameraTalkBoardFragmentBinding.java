/*
 * Declares the typed handle for the talk board fragment layout, holding a GifView and a TextView
 * for status. Every inflate and bind overload routes to ViewDataBinding.inflateInternal or bind
 * with R.layout.device_camera_talk_board_fragment. The returned object is the concrete subclass
 * the library builds for that layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

import com.lanmenex.smartlife.common.widget.GifView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraTalkBoardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final GifView gifImageStatus;

  @NonNull
  public final TextView tvTextStatus;

  /**
   * The subclass relies on this parameter order, GifView then TextView, when it casts its mapped
   * slots.
   */
  protected DeviceCameraTalkBoardFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GifView gifImageStatus, TextView tvTextStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gifImageStatus = gifImageStatus;
    this.tvTextStatus = tvTextStatus;
  }

  @NonNull
  public static DeviceCameraTalkBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraTalkBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraTalkBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_talk_board_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraTalkBoardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraTalkBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the inflated tree detached and without layout params from a
    // parent.
    return ViewDataBinding.<DeviceCameraTalkBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_talk_board_fragment, null, false, component);
  }

  public static DeviceCameraTalkBoardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraTalkBoardFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout.
    return (DeviceCameraTalkBoardFragmentBinding)bind(component, view, R.layout.device_camera_talk_board_fragment);
  }
}
