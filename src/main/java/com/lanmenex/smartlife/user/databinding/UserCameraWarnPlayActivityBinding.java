/*
 * Gives typed access to the two views of the camera warning playback screen, a toolbar held as a
 * plain View and the app's VideoView, and offers inflate and bind factories for
 * R.layout.user_camera_warn_play_activity. Calls without a component look up DataBindingUtil's
 * default component and pass it to the deprecated overloads, which do the work through
 * ViewDataBinding.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.videoview.VideoView;
import com.lanmenex.smartlife.user.R;

public abstract class UserCameraWarnPlayActivityBinding extends ViewDataBinding {
  @NonNull
  public final View toolBar;

  @NonNull
  public final VideoView videoView;

  /**
   * toolBar is kept as a plain View, so only View methods are reachable through this field without
   * a cast.
   */
  protected UserCameraWarnPlayActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View toolBar, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.videoView = videoView;
  }

  @NonNull
  public static UserCameraWarnPlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate paths end either here or in the two-argument deprecated overload. The layout id
   * is fixed in each, so this type wraps only that one layout.
   */
  @NonNull
  @Deprecated
  public static UserCameraWarnPlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserCameraWarnPlayActivityBinding>inflateInternal(inflater, R.layout.user_camera_warn_play_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserCameraWarnPlayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCameraWarnPlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserCameraWarnPlayActivityBinding>inflateInternal(inflater, R.layout.user_camera_warn_play_activity, null, false, component);
  }

  @NonNull
  public static UserCameraWarnPlayActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The returned object is cast to this type, which holds only when the view's layout is
   * R.layout.user_camera_warn_play_activity.
   */
  @NonNull
  @Deprecated
  public static UserCameraWarnPlayActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (UserCameraWarnPlayActivityBinding)bind(component, view, R.layout.user_camera_warn_play_activity);
  }
}
