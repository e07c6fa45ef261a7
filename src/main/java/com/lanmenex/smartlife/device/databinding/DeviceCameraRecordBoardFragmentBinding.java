/*
 * Declares the typed handle for the record board fragment layout, exposing its record image view
 * and status text as final fields. Each inflate or bind overload resolves to
 * ViewDataBinding.inflateInternal or bind with R.layout.device_camera_record_board_fragment, and
 * the library returns the concrete subclass built for that layout. The overloads that take no
 * component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraRecordBoardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivRecord;

  @NonNull
  public final TextView tvTextStatus;

  /**
   * Only subclasses call this, passing views already located in the inflated tree.
   * _localFieldCount tells the base class how many observable fields to watch.
   */
  protected DeviceCameraRecordBoardFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivRecord, TextView tvTextStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRecord = ivRecord;
    this.tvTextStatus = tvTextStatus;
  }

  @NonNull
  public static DeviceCameraRecordBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraRecordBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraRecordBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_record_board_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraRecordBoardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraRecordBoardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the inflated tree detached, and no parent supplies its layout
    // params.
    return ViewDataBinding.<DeviceCameraRecordBoardFragmentBinding>inflateInternal(inflater, R.layout.device_camera_record_board_fragment, null, false, component);
  }

  public static DeviceCameraRecordBoardFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraRecordBoardFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, because the cast assumes the library returns the
    // binding for R.layout.device_camera_record_board_fragment.
    return (DeviceCameraRecordBoardFragmentBinding)bind(component, view, R.layout.device_camera_record_board_fragment);
  }
}
