/*
 * Gives typed access to a settings layout with three list-item views and a delete text view, plus
 * static factories that build or attach the binding for R.layout.device_group_setting_activity.
 * The non-deprecated inflate and bind overloads get the default binding component from
 * DataBindingUtil and forward it to the deprecated Object-typed overloads. Only those overloads
 * reach ViewDataBinding, which picks the concrete subclass for the layout. Every view field is
 * final and set once in the constructor, so callers attach listeners and text directly to these
 * references after inflation.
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

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.device.R;

@SuppressWarnings("ALL")
public abstract class DeviceGroupSettingActivityBinding extends ViewDataBinding {
  /**
   * Assigned from the fourth constructor argument position after the framework values, not from
   * the order of the ids in the layout. The subclass decides which found view lands here.
   */
  @NonNull
  public final CommonListItemView deviceGroupDevice;

  @NonNull
  public final CommonListItemView deviceGroupName;

  @NonNull
  public final CommonListItemView deviceShareGroup;

  @NonNull
  public final TextView tvGroupDelete;

  /**
   * Positional parameters: a subclass must pass the device, name and share list items and then the
   * delete view in exactly this order, because all three list items share one type and the
   * compiler cannot catch a swap.
   */
  protected DeviceGroupSettingActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonListItemView deviceGroupDevice, CommonListItemView deviceGroupName,
      CommonListItemView deviceShareGroup, TextView tvGroupDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceGroupDevice = deviceGroupDevice;
    this.deviceGroupName = deviceGroupName;
    this.deviceShareGroup = deviceShareGroup;
    this.tvGroupDelete = tvGroupDelete;
  }

  @NonNull
  public static DeviceGroupSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil.getDefaultComponent(), which can be null when no
    // default has been set; the Object-typed overload accepts that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceGroupSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root and root is not what gets returned; the
    // binding's own root view is reachable through getRoot().
    return ViewDataBinding.<DeviceGroupSettingActivityBinding>inflateInternal(inflater, R.layout.device_group_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceGroupSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceGroupSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must add getRoot() to a container or set it as
    // the content view itself.
    return ViewDataBinding.<DeviceGroupSettingActivityBinding>inflateInternal(inflater, R.layout.device_group_setting_activity, null, false, component);
  }

  public static DeviceGroupSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceGroupSettingActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view's layout tag names device_group_setting_activity. A view
    // from another layout yields a different binding type and the cast fails.
    return (DeviceGroupSettingActivityBinding)bind(component, view, R.layout.device_group_setting_activity);
  }
}
