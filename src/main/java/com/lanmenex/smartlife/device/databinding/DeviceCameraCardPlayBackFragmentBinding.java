/*
 * Provides typed access to the views of device_camera_card_play_back_fragment. These include a
 * VideoView, a TimeRuleView, title, time and text labels, a date LinearLayout, a RelativeLayout
 * named rlSelect and a LinearLayout named rlWithoutCardContainer. Static inflate overloads build
 * the tree from the layout, and bind overloads wrap an existing one. Each overload that takes no
 * component fetches DataBindingUtil's default component and forwards it to the deprecated
 * overload, which calls ViewDataBinding.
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

import com.lanmenex.smartlife.common.widget.TimeRuleView;
import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.device.R;

/**
 * rlSelect is a RelativeLayout but rlWithoutCardContainer is a LinearLayout, so layout parameters
 * given to their children must use the matching class. The time labels and the TimeRuleView are
 * separate fields, and this class does not keep them in step.
 */
public abstract class DeviceCameraCardPlayBackFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final LinearLayout rlWithoutCardContainer;

  @NonNull
  public final TimeRuleView timeRule;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoView videoView;

  /**
   * The eight views are passed in alphabetical order of field name and stored in final fields. A
   * subclass that changes the order would assign views of the same type to the wrong fields
   * without any compile error.
   */
  protected DeviceCameraCardPlayBackFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llDate, RelativeLayout rlSelect,
      LinearLayout rlWithoutCardContainer, TimeRuleView timeRule, TextView tvText, TextView tvTime,
      TextView tvTitle, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDate = llDate;
    this.rlSelect = rlSelect;
    this.rlWithoutCardContainer = rlWithoutCardContainer;
    this.timeRule = timeRule;
    this.tvText = tvText;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @NonNull
  public static DeviceCameraCardPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DeviceCameraCardPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the playback layout. A non-null root supplies layout parameters, and attachToRoot
    // decides whether the tree is also added to it.
    return ViewDataBinding.<DeviceCameraCardPlayBackFragmentBinding>inflateInternal(inflater, R.layout.device_camera_card_play_back_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraCardPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DeviceCameraCardPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the tree with no parent and leaves it unattached, which suits a fragment that returns
    // the root from its view-creation callback.
    return ViewDataBinding.<DeviceCameraCardPlayBackFragmentBinding>inflateInternal(inflater, R.layout.device_camera_card_play_back_fragment, null, false, component);
  }

  public static DeviceCameraCardPlayBackFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DeviceCameraCardPlayBackFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class for view, and the result is cast here. The view
    // should be the root of a device_camera_card_play_back_fragment tree.
    return (DeviceCameraCardPlayBackFragmentBinding)bind(component, view, R.layout.device_camera_card_play_back_fragment);
  }
}
