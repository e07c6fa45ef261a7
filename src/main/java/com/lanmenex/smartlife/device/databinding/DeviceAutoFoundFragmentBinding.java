/*
 * Gives typed access to the twelve views of device_auto_found_fragment: permission-page containers
 * with network and Bluetooth status rows, and a scan page with a Lottie animation and a status
 * text. This abstract class holds only the view fields and the static inflate and bind entry
 * points. A concrete subclass maps view ids to these fields and handles rebinding. Each inflate or
 * bind overload routes to the one that takes a component, and those pass this layout's id to
 * ViewDataBinding.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceAutoFoundFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView aniDeviceAutoFound;

  /**
   * This binding never sets visibility, so callers decide whether the scan page or the permission
   * page is shown.
   */
  @NonNull
  public final ConstraintLayout clScanPage;

  @NonNull
  public final ImageView ivBlePermissionOpened;

  @NonNull
  public final ImageView ivNetworkPermissionOpened;

  /**
   * llBle and llNetwork are FrameLayout, while the status rows are LinearLayout. The subclass
   * casts each view to these declared types, so the layout XML element types must match or
   * construction fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout llBle;

  @NonNull
  public final LinearLayout llBleStatus;

  @NonNull
  public final FrameLayout llNetwork;

  @NonNull
  public final LinearLayout llNetworkStatus;

  @NonNull
  public final LinearLayout llPermissionPage;

  @NonNull
  public final TextView tvBleStatus;

  @NonNull
  public final TextView tvNetworkStatus;

  @NonNull
  public final TextView tvScanStatus;

  /**
   * The parameter order does not follow the order of views in the layout. The subclass passes
   * array slots in this parameter order, so a new view needs a matching position in both places.
   */
  protected DeviceAutoFoundFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView aniDeviceAutoFound,
      ConstraintLayout clScanPage, ImageView ivBlePermissionOpened,
      ImageView ivNetworkPermissionOpened, FrameLayout llBle, LinearLayout llBleStatus,
      FrameLayout llNetwork, LinearLayout llNetworkStatus, LinearLayout llPermissionPage,
      TextView tvBleStatus, TextView tvNetworkStatus, TextView tvScanStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aniDeviceAutoFound = aniDeviceAutoFound;
    this.clScanPage = clScanPage;
    this.ivBlePermissionOpened = ivBlePermissionOpened;
    this.ivNetworkPermissionOpened = ivNetworkPermissionOpened;
    this.llBle = llBle;
    this.llBleStatus = llBleStatus;
    this.llNetwork = llNetwork;
    this.llNetworkStatus = llNetworkStatus;
    this.llPermissionPage = llPermissionPage;
    this.tvBleStatus = tvBleStatus;
    this.tvNetworkStatus = tvNetworkStatus;
    this.tvScanStatus = tvScanStatus;
  }

  @NonNull
  public static DeviceAutoFoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceAutoFoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands this layout's id to ViewDataBinding, which inflates it and returns the binding created
    // for it.
    return ViewDataBinding.<DeviceAutoFoundFragmentBinding>inflateInternal(inflater, R.layout.device_auto_found_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceAutoFoundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceAutoFoundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller places the returned root view.
    return ViewDataBinding.<DeviceAutoFoundFragmentBinding>inflateInternal(inflater, R.layout.device_auto_found_fragment, null, false, component);
  }

  public static DeviceAutoFoundFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceAutoFoundFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the same layout id as inflate, so a view inflated elsewhere from this layout gets the
    // same binding type.
    return (DeviceAutoFoundFragmentBinding)bind(component, view, R.layout.device_auto_found_fragment);
  }
}
