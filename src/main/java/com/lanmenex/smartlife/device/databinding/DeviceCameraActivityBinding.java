/*
 * Declares typed fields for the nineteen views of the device_camera_activity layout: a VideoView,
 * a FrameLayout container, a tool bar, a bottom LinearLayout and five groups that share the
 * suffixes Talk, Pan, Record, Playback and Warn. Each of those five groups has an rl
 * RelativeLayout, an iv AppCompatImageView and a tv TextView. The inflate and bind overloads
 * produce instances, and the ones without a component argument pass DataBindingUtil's default
 * component to the deprecated variants. DeviceCameraActivityBindingImpl is the concrete subclass:
 * it finds each view by id and hands it to this class's constructor.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.device.R;

/**
 * Code that reacts to a control usually works with all three fields of its group, such as rlTalk,
 * ivTalk and tvTalk. Changing one field's type here also means changing the cast in the subclass
 * constructor.
 */
public abstract class DeviceCameraActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivPan;

  @NonNull
  public final AppCompatImageView ivPlayback;

  @NonNull
  public final AppCompatImageView ivRecord;

  @NonNull
  public final AppCompatImageView ivTalk;

  @NonNull
  public final AppCompatImageView ivWarn;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlPan;

  @NonNull
  public final RelativeLayout rlPlayback;

  @NonNull
  public final RelativeLayout rlRecord;

  @NonNull
  public final RelativeLayout rlTalk;

  @NonNull
  public final RelativeLayout rlWarn;

  /**
   * Typed only as View, so it exposes no toolbar-specific methods without a cast.
   */
  @NonNull
  public final View toolBar;

  @NonNull
  public final TextView tvPan;

  @NonNull
  public final TextView tvPlayback;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvTalk;

  @NonNull
  public final TextView tvWarn;

  /**
   * The custom VideoView from the common widget package. Playback control goes through its own
   * API.
   */
  @NonNull
  public final VideoView videoView;

  /**
   * The nineteen view parameters follow the field names in alphabetical order, and the subclass
   * supplies them in exactly that order. DeviceCameraActivityBindingImpl passes bindings[18] first
   * for flContainer and bindings[7] second for ivPan. Swapping two arguments of the same type
   * would compile but wire the wrong view.
   */
  protected DeviceCameraActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContainer, AppCompatImageView ivPan,
      AppCompatImageView ivPlayback, AppCompatImageView ivRecord, AppCompatImageView ivTalk,
      AppCompatImageView ivWarn, LinearLayout llBottom, RelativeLayout rlPan,
      RelativeLayout rlPlayback, RelativeLayout rlRecord, RelativeLayout rlTalk,
      RelativeLayout rlWarn, View toolBar, TextView tvPan, TextView tvPlayback, TextView tvRecord,
      TextView tvTalk, TextView tvWarn, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.ivPan = ivPan;
    this.ivPlayback = ivPlayback;
    this.ivRecord = ivRecord;
    this.ivTalk = ivTalk;
    this.ivWarn = ivWarn;
    this.llBottom = llBottom;
    this.rlPan = rlPan;
    this.rlPlayback = rlPlayback;
    this.rlRecord = rlRecord;
    this.rlTalk = rlTalk;
    this.rlWarn = rlWarn;
    this.toolBar = toolBar;
    this.tvPan = tvPan;
    this.tvPlayback = tvPlayback;
    this.tvRecord = tvRecord;
    this.tvTalk = tvTalk;
    this.tvWarn = tvWarn;
    this.videoView = videoView;
  }

  @NonNull
  public static DeviceCameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DeviceCameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates device_camera_activity and returns its binding. Depending on attachToRoot, the new
    // tree is either added to root or only given root's layout parameters.
    return ViewDataBinding.<DeviceCameraActivityBinding>inflateInternal(inflater, R.layout.device_camera_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DeviceCameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parentless form leaves the returned root view unattached. The caller, usually an
    // activity, then sets it as its content.
    return ViewDataBinding.<DeviceCameraActivityBinding>inflateInternal(inflater, R.layout.device_camera_activity, null, false, component);
  }

  public static DeviceCameraActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DeviceCameraActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing device_camera_activity root view by layout id and casts
    // it to this type.
    return (DeviceCameraActivityBinding)bind(component, view, R.layout.device_camera_activity);
  }
}
