/*
 * Holds direct references to the seven views of the camera message list screen and supplies the
 * ways to get such a holder: inflating R.layout.user_camera_message_fragment fresh, or attaching
 * to a view already inflated from it. Each public factory without a component argument fetches
 * DataBindingUtil's default component and forwards it to the deprecated overload that takes one,
 * which then calls into ViewDataBinding. The view fields are final, set once in the constructor.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanmenex.smartlife.user.R;

/**
 * Abstract, so instances come only from the inflate and bind factories, which return an instance
 * of a concrete subclass.
 */
public abstract class UserCameraMessageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final RecyclerView rvCameraMessageList;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvTime;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields it must track. The views are
   * stored as given, so each argument must already be the matching view from the layout.
   */
  protected UserCameraMessageFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivEmpty, SmartRefreshLayout refreshLayout,
      RelativeLayout rlEmpty, RelativeLayout rlSelect, RecyclerView rvCameraMessageList,
      TextView tvDevice, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.refreshLayout = refreshLayout;
    this.rlEmpty = rlEmpty;
    this.rlSelect = rlSelect;
    this.rvCameraMessageList = rvCameraMessageList;
    this.tvDevice = tvDevice;
    this.tvTime = tvTime;
  }

  /**
   * When attachToRoot is true the new hierarchy is added to root. When it is false, root, if
   * given, only supplies layout parameters.
   */
  @NonNull
  public static UserCameraMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCameraMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserCameraMessageFragmentBinding>inflateInternal(inflater, R.layout.user_camera_message_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container and is
   * left unattached.
   */
  @NonNull
  public static UserCameraMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCameraMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserCameraMessageFragmentBinding>inflateInternal(inflater, R.layout.user_camera_message_fragment, null, false, component);
  }

  /**
   * Use this when the view was inflated from R.layout.user_camera_message_fragment by other means.
   * The cast in the overload below assumes that layout.
   */
  @NonNull
  public static UserCameraMessageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCameraMessageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (UserCameraMessageFragmentBinding)bind(component, view, R.layout.user_camera_message_fragment);
  }
}
