/*
 * Exposes the retry, share and next controls and the RecyclerView of the device_ble_list_fragment
 * layout as typed fields. Inflation goes through ViewDataBinding.inflateInternal with that layout
 * id. Binding an existing view goes through ViewDataBinding.bind with the same id, and the result
 * is cast to this type. The overloads without a component argument use DataBindingUtil's default
 * component, so callers normally need only the inflater or the view.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.device.R;

/**
 * Unlike the provisioning screens, this layout has no title field, and nextButton is a plain
 * android Button. All four fields are final and are set once in the constructor.
 */
public abstract class DeviceBleListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button nextButton;

  protected DeviceBleListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnRetry, TextView btnShare, RecyclerView list,
      Button nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.btnShare = btnShare;
    this.list = list;
    this.nextButton = nextButton;
  }

  @NonNull
  public static DeviceBleListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component. Pass the future parent
    // as root so that the layout's size attributes are applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DeviceBleListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceBleListFragmentBinding>inflateInternal(inflater, R.layout.device_ble_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceBleListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DeviceBleListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is built without a parent, so it is never attached here and the layout_ attributes
    // of its root are not read against a container.
    return ViewDataBinding.<DeviceBleListFragmentBinding>inflateInternal(inflater, R.layout.device_ble_list_fragment, null, false, component);
  }

  public static DeviceBleListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DeviceBleListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data-binding lookup which binding class to build for view. The
    // returned object is then cast to this type.
    return (DeviceBleListFragmentBinding)bind(component, view, R.layout.device_ble_list_fragment);
  }
}
