/*
 * Gives typed access to the seven views of device_qr_connect_guide: two buttons or text actions,
 * two AppCompatImageViews, two FrameLayouts and a subtitle TextView. Callers inflate the layout
 * through a static inflate overload or wrap an existing tree with bind. The shorter overloads
 * supply DataBindingUtil's default component and forward to the deprecated forms, which pass the
 * layout id to ViewDataBinding. ViewDataBinding returns the concrete subclass that fills every
 * field once through the protected constructor.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public abstract class DeviceQrConnectGuideBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  /**
   * Held as a TextView, not a Button, so it takes click listeners and text like any TextView.
   */
  @NonNull
  public final TextView btnNotSoundTips;

  @NonNull
  public final AppCompatImageView fullQrCode;

  @NonNull
  public final FrameLayout fullScreen;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final FrameLayout qrBox;

  @NonNull
  public final TextView tipsSub;

  /**
   * All seven views must be passed in the alphabetical order of the field names, from btnNext to
   * tipsSub. The two FrameLayouts sit at positions four and six, and the two image views at three
   * and five, so swapping neighbours of the same type would still compile and would bind the wrong
   * view.
   */
  protected DeviceQrConnectGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, TextView btnNotSoundTips, AppCompatImageView fullQrCode,
      FrameLayout fullScreen, AppCompatImageView icon, FrameLayout qrBox, TextView tipsSub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnNotSoundTips = btnNotSoundTips;
    this.fullQrCode = fullQrCode;
    this.fullScreen = fullScreen;
    this.icon = icon;
    this.qrBox = qrBox;
    this.tipsSub = tipsSub;
  }

  /**
   * With attachToRoot true, the tree is added to root immediately; with false, root only sets
   * layout parameters.
   */
  @NonNull
  public static DeviceQrConnectGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceQrConnectGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceQrConnectGuideBinding>inflateInternal(inflater, R.layout.device_qr_connect_guide, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceQrConnectGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the caller must attach the returned root before container layout
   * parameters apply.
   */
  @Deprecated
  @NonNull
  public static DeviceQrConnectGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceQrConnectGuideBinding>inflateInternal(inflater, R.layout.device_qr_connect_guide, null, false, component);
  }

  public static DeviceQrConnectGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id selects the binding type, so a view from another layout makes this cast fail.
   */
  @Deprecated
  public static DeviceQrConnectGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceQrConnectGuideBinding)bind(component, view, R.layout.device_qr_connect_guide);
  }
}
