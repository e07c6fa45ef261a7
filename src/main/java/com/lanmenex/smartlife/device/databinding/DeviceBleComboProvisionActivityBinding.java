/*
 * Holds typed references to the views of the device_ble_combo_provision_activity layout and offers
 * static ways to get them. The inflate overloads build a new view tree from that layout, and the
 * bind overloads wrap a view tree that already exists. The short inflate overloads and the
 * one-argument bind fetch the default binding component and pass it on to the matching deprecated
 * overload, which does the work through ViewDataBinding.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.common.widget.ZDKButton;
import com.lanmenex.smartlife.device.R;

/**
 * Abstract, so instances come only from a subclass built by the inflate or bind helpers. Callers
 * reach the title text, the device list and the three buttons through the public fields, and
 * btnNext is the ZDKButton widget rather than a plain Button.
 */
public abstract class DeviceBleComboProvisionActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAddAll;

  @NonNull
  public final ZDKButton btnNext;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  /**
   * Each view is stored once in a final field. The first three arguments go unchanged to
   * ViewDataBinding, where the local field count sets how many observable fields the binding
   * tracks.
   */
  protected DeviceBleComboProvisionActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAddAll, ZDKButton btnNext, TextView btnShare,
      RecyclerView list, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddAll = btnAddAll;
    this.btnNext = btnNext;
    this.btnShare = btnShare;
    this.list = list;
    this.title = title;
  }

  @NonNull
  public static DeviceBleComboProvisionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DeviceBleComboProvisionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters for the inflated
    // root view, and the caller adds that view itself. With true, the tree is added to root at
    // once.
    return ViewDataBinding.<DeviceBleComboProvisionActivityBinding>inflateInternal(inflater, R.layout.device_ble_combo_provision_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceBleComboProvisionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DeviceBleComboProvisionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout_ attributes on the XML root are not turned into layout
    // parameters, so the caller must attach the returned root view where it needs it.
    return ViewDataBinding.<DeviceBleComboProvisionActivityBinding>inflateInternal(inflater, R.layout.device_ble_combo_provision_activity, null, false, component);
  }

  public static DeviceBleComboProvisionActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DeviceBleComboProvisionActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceBleComboProvisionActivityBinding)bind(component, view, R.layout.device_ble_combo_provision_activity);
  }
}
