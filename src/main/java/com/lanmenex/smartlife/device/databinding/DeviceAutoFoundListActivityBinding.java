/*
 * Gives typed access to eight views of device_auto_found_list_activity: a Lottie animation, two
 * image views, a RecyclerView list, a count row with its text, a back container and an add text.
 * The inflate and bind entry points share one pattern: overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the component overloads hand this layout's id to
 * ViewDataBinding. The fields are final and set once in the constructor, so a binding always
 * refers to the views of the tree it was created from.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceAutoFoundListActivityBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView aniDeviceAutoFound;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView ivBlurview;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llAutoFoundDevicesCount;

  /**
   * Declared as ConstraintLayout. The subclass casts the view to this type, so the XML element
   * must be the same type.
   */
  @NonNull
  public final ConstraintLayout llBack;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvFoundDevicesCount;

  /**
   * The subclass passes array slots in this parameter order, so reordering parameters here means
   * changing those casts too.
   */
  protected DeviceAutoFoundListActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView aniDeviceAutoFound, ImageView background,
      ImageView ivBlurview, RecyclerView list, LinearLayout llAutoFoundDevicesCount,
      ConstraintLayout llBack, TextView tvAdd, TextView tvFoundDevicesCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aniDeviceAutoFound = aniDeviceAutoFound;
    this.background = background;
    this.ivBlurview = ivBlurview;
    this.list = list;
    this.llAutoFoundDevicesCount = llAutoFoundDevicesCount;
    this.llBack = llBack;
    this.tvAdd = tvAdd;
    this.tvFoundDevicesCount = tvFoundDevicesCount;
  }

  @NonNull
  public static DeviceAutoFoundListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and then follows the same path as the deprecated overload
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceAutoFoundListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceAutoFoundListActivityBinding>inflateInternal(inflater, R.layout.device_auto_found_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceAutoFoundListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceAutoFoundListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, which suits code that sets the root as a
    // window's content view.
    return ViewDataBinding.<DeviceAutoFoundListActivityBinding>inflateInternal(inflater, R.layout.device_auto_found_list_activity, null, false, component);
  }

  public static DeviceAutoFoundListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceAutoFoundListActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the same layout id as inflate, so ViewDataBinding gives a view from this layout the
    // same binding type.
    return (DeviceAutoFoundListActivityBinding)bind(component, view, R.layout.device_auto_found_list_activity);
  }
}
