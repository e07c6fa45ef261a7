/*
 * Holds typed references to the six id-tagged views of the cloud playback fragment layout, among
 * them the VideoView and the TimeRuleView, and provides the static factories for that layout. The
 * inflate overloads default the component through DataBindingUtil and end in inflateInternal with
 * R.layout.device_camera_cloud_play_back_fragment, while bind attaches to a view that has already
 * been inflated from it.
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

public abstract class DeviceCameraCloudPlayBackFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final TimeRuleView timeRule;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoView videoView;

  /**
   * Subclasses pass the views in parameter order; each is stored as given, and _localFieldCount is
   * forwarded to the base class.
   */
  protected DeviceCameraCloudPlayBackFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llDate, RelativeLayout rlSelect, TimeRuleView timeRule,
      TextView tvTime, TextView tvTitle, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDate = llDate;
    this.rlSelect = rlSelect;
    this.timeRule = timeRule;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @NonNull
  public static DeviceCameraCloudPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraCloudPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is handed straight to inflateInternal along with this layout's id.
    return ViewDataBinding.<DeviceCameraCloudPlayBackFragmentBinding>inflateInternal(inflater, R.layout.device_camera_cloud_play_back_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraCloudPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraCloudPlayBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false yield a detached tree with no parent layout parameters.
    return ViewDataBinding.<DeviceCameraCloudPlayBackFragmentBinding>inflateInternal(inflater, R.layout.device_camera_cloud_play_back_fragment, null, false, component);
  }

  public static DeviceCameraCloudPlayBackFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraCloudPlayBackFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base-class result for this layout id to the cloud playback binding type.
    return (DeviceCameraCloudPlayBackFragmentBinding)bind(component, view, R.layout.device_camera_cloud_play_back_fragment);
  }
}
