/*
 * Binds the device_connect_modify_room_fragment layout: an add-room TextView, a next Button, a
 * RecyclerView and the included top icon layout. The included layout is exposed as its own binding
 * and registered as contained during construction. Its rebinds and state checks therefore go
 * through this binding. The inflate and bind overloads differ only in parent, attach flag and
 * component, and all use this fragment's layout id.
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

@SuppressWarnings("ALL")
public abstract class DeviceConnectModifyRoomFragmentBinding extends ViewDataBinding {
  /**
   * Declared as a TextView, so any click handling must be set on it directly.
   */
  @NonNull
  public final TextView btnAddRoom;

  @NonNull
  public final Button btnNext;

  /**
   * The list needs an adapter and a layout manager from the caller, because nothing in this
   * binding sets them.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Nested binding for the included top icon layout; the image is reached as topPanel.icon.
   */
  @NonNull
  public final DeviceCommonTopIconLayoutBinding topPanel;

  protected DeviceConnectModifyRoomFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAddRoom, Button btnNext, RecyclerView list, DeviceCommonTopIconLayoutBinding topPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddRoom = btnAddRoom;
    this.btnNext = btnNext;
    this.list = list;
    this.topPanel = topPanel;
    // Registers the include as a child, so it is invalidated and executed through this binding.
    setContainedBinding(this.topPanel);
  }

  @NonNull
  public static DeviceConnectModifyRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false the fragment manager attaches the
    // returned root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceConnectModifyRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceConnectModifyRoomFragmentBinding>inflateInternal(inflater, R.layout.device_connect_modify_room_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceConnectModifyRoomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the root gets no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceConnectModifyRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceConnectModifyRoomFragmentBinding>inflateInternal(inflater, R.layout.device_connect_modify_room_fragment, null, false, component);
  }

  public static DeviceConnectModifyRoomFragmentBinding bind(@NonNull View view) {
    // Only valid for a view whose root was built from device_connect_modify_room_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceConnectModifyRoomFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns the class registered for the layout id, and that class extends this one.
    return (DeviceConnectModifyRoomFragmentBinding)bind(component, view, R.layout.device_connect_modify_room_fragment);
  }
}
