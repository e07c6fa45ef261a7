/*
 * Binds the device_connect_modify_name_fragment layout: a next Button, a SmartEditText for the
 * name, and the included top icon layout as a nested binding. The nested binding is registered as
 * contained in this one during construction. As a result its invalidation, pending state and
 * execution are driven through this binding rather than on their own. The inflate and bind
 * overloads all resolve through the fragment's layout id.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.device.R;

@SuppressWarnings("ALL")
public abstract class DeviceConnectModifyNameFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final SmartEditText deviceNameEdit;

  /**
   * A full binding rather than a plain view, because the layout includes
   * device_common_top_icon_layout; reach the image through topPanel.icon.
   */
  @NonNull
  public final DeviceCommonTopIconLayoutBinding topPanel;

  protected DeviceConnectModifyNameFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, SmartEditText deviceNameEdit, DeviceCommonTopIconLayoutBinding topPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.deviceNameEdit = deviceNameEdit;
    this.topPanel = topPanel;
    // Marks topPanel as contained in this binding, so its rebinds run inside this binding's pass
    // and not as a separate scheduled pass.
    setContainedBinding(this.topPanel);
  }

  @NonNull
  public static DeviceConnectModifyNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a fragment's onCreateView can return getRoot and let the fragment
    // manager attach it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceConnectModifyNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceConnectModifyNameFragmentBinding>inflateInternal(inflater, R.layout.device_connect_modify_name_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceConnectModifyNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root receives no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceConnectModifyNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceConnectModifyNameFragmentBinding>inflateInternal(inflater, R.layout.device_connect_modify_name_fragment, null, false, component);
  }

  public static DeviceConnectModifyNameFragmentBinding bind(@NonNull View view) {
    // The view must be the root of device_connect_modify_name_fragment for the layout-id lookup to
    // find this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceConnectModifyNameFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the class registered for the layout id extends this one.
    return (DeviceConnectModifyNameFragmentBinding)bind(component, view, R.layout.device_connect_modify_name_fragment);
  }
}
