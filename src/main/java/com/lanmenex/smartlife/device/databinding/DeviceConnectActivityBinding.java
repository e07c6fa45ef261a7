/*
 * Holds typed references to the views of the device_connect_activity layout. These are a container
 * layout, a count-down text, three DeviceConnectStateView steps, a title and two ViewStub
 * placeholders. The placeholders failLayout and logcatLayout are wrapped in ViewStubProxy objects
 * because their content does not exist until the stub is inflated. The static inflate and bind
 * methods all resolve through the device_connect_activity layout id. They differ only in the
 * parent, the attach flag and the component they pass.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.widget.DeviceConnectStateView;

@SuppressWarnings("ALL")
public abstract class DeviceConnectActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final TextView countDownText;

  /**
   * Until the stub is inflated the proxy holds only the ViewStub; check isInflated before using
   * the proxy's root view or binding.
   */
  @NonNull
  public final ViewStubProxy failLayout;

  /**
   * Works the same way as failLayout: a proxy over a ViewStub, whose real views appear only after
   * inflation.
   */
  @NonNull
  public final ViewStubProxy logcatLayout;

  @NonNull
  public final DeviceConnectStateView step0;

  @NonNull
  public final DeviceConnectStateView step1;

  @NonNull
  public final DeviceConnectStateView step2;

  @NonNull
  public final TextView title;

  /**
   * The argument order must match the slot order the subclass casts from its bindings array.
   */
  protected DeviceConnectActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout connectLayout, TextView countDownText, ViewStubProxy failLayout, ViewStubProxy logcatLayout, DeviceConnectStateView step0, DeviceConnectStateView step1, DeviceConnectStateView step2, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectLayout = connectLayout;
    this.countDownText = countDownText;
    this.failLayout = failLayout;
    this.logcatLayout = logcatLayout;
    this.step0 = step0;
    this.step1 = step1;
    this.step2 = step2;
    this.title = title;
  }

  @NonNull
  public static DeviceConnectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceConnectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, so the layout id ties this class to device_connect_activity.
    return ViewDataBinding.<DeviceConnectActivityBinding>inflateInternal(inflater, R.layout.device_connect_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceConnectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceConnectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached; the caller adds the root, usually through setContentView.
    return ViewDataBinding.<DeviceConnectActivityBinding>inflateInternal(inflater, R.layout.device_connect_activity, null, false, component);
  }

  public static DeviceConnectActivityBinding bind(@NonNull View view) {
    // Works only on a view whose root came from device_connect_activity.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceConnectActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the class registered for device_connect_activity.
    return (DeviceConnectActivityBinding)bind(component, view, R.layout.device_connect_activity);
  }
}
