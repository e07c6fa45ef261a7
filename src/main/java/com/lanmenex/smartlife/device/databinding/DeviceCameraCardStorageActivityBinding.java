/*
 * Exposes the views of the card storage activity layout as public final fields, and supplies the
 * static entry points that create a binding for that layout. Every inflate overload either fills
 * in DataBindingUtil's default component or takes one, and ends in inflateInternal with
 * R.layout.device_camera_card_storage_activity; bind instead wraps a view already inflated from
 * that layout.
 */
package com.lanmenex.smartlife.device.databinding;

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

import com.lanmenex.smartlife.common.view.SDCardStorageView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceCameraCardStorageActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlStorage;

  @NonNull
  public final SDCardStorageView svStorage;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvUsed;

  /**
   * Keeps each view reference as given; _localFieldCount tells the base class how many observable
   * fields a subclass tracks.
   */
  protected DeviceCameraCardStorageActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivEmpty, RelativeLayout rlEmpty,
      RelativeLayout rlStorage, SDCardStorageView svStorage, TextView tvStorage, TextView tvUsed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.rlEmpty = rlEmpty;
    this.rlStorage = rlStorage;
    this.svStorage = svStorage;
    this.tvStorage = tvStorage;
    this.tvUsed = tvUsed;
  }

  @NonNull
  public static DeviceCameraCardStorageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraCardStorageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceCameraCardStorageActivityBinding>inflateInternal(inflater, R.layout.device_camera_card_storage_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceCameraCardStorageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceCameraCardStorageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned tree is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<DeviceCameraCardStorageActivityBinding>inflateInternal(inflater, R.layout.device_camera_card_storage_activity, null, false, component);
  }

  public static DeviceCameraCardStorageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceCameraCardStorageActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the binding that the base class returns for this layout id; the view should come
    // from the storage activity layout.
    return (DeviceCameraCardStorageActivityBinding)bind(component, view, R.layout.device_camera_card_storage_activity);
  }
}
