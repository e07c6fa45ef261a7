/*
 * Declares the typed handle for the camera warning activity layout. It has eleven final view
 * fields: three LinearLayouts, a RelativeLayout, a SmartRefreshLayout, a RecyclerView, a plain
 * View, three TextViews and a VideoView. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.device_camera_warn_activity, and the
 * library supplies the concrete subclass. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraWarnActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final RecyclerView rvWarnList;

  /**
   * toolBar is typed as a plain View, so callers must cast it to reach any toolbar-specific API.
   * The binding does not check its class.
   */
  @NonNull
  public final View toolBar;

  @NonNull
  public final TextView tvNoteCount;

  @NonNull
  public final TextView tvNoteType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final VideoView videoView;

  /**
   * Arguments come in field-name order. The three TextViews share a type, as do the three
   * LinearLayouts, so a swapped pair compiles and binds the wrong view.
   */
  protected DeviceCameraWarnActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llDate, LinearLayout llEmpty, LinearLayout llNotes,
      SmartRefreshLayout refreshLayout, RelativeLayout rlSelect, RecyclerView rvWarnList,
      View toolBar, TextView tvNoteCount, TextView tvNoteType, TextView tvTime, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDate = llDate;
    this.llEmpty = llEmpty;
    this.llNotes = llNotes;
    this.refreshLayout = refreshLayout;
    this.rlSelect = rlSelect;
    this.rvWarnList = rvWarnList;
    this.toolBar = toolBar;
    this.tvNoteCount = tvNoteCount;
    this.tvNoteType = tvNoteType;
    this.tvTime = tvTime;
    this.videoView = videoView;
  }

  @NonNull
  public static DeviceCameraWarnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraWarnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraWarnActivityBinding>inflateInternal(inflater, R.layout.device_camera_warn_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraWarnActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraWarnActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the tree comes back detached and without layout params from a
    // parent.
    return ViewDataBinding.<DeviceCameraWarnActivityBinding>inflateInternal(inflater, R.layout.device_camera_warn_activity, null, false, component);
  }

  public static DeviceCameraWarnActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraWarnActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an inflated device_camera_warn_activity tree.
    return (DeviceCameraWarnActivityBinding)bind(component, view, R.layout.device_camera_warn_activity);
  }
}
