/*
 * Binds device_play_back_header_layout to two Buttons, btnCardBack and btnCloudBack, and to their
 * LinearLayout container. Instances come from a static inflate overload, which builds the layout,
 * or from bind, which wraps views that already exist. The short overloads add DataBindingUtil's
 * default component and forward to the deprecated ones, which hand the layout id to
 * ViewDataBinding. The concrete subclass shown with it finds the three views and passes them to
 * the protected constructor.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

public abstract class DevicePlayBackHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCardBack;

  @NonNull
  public final Button btnCloudBack;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * The arguments follow the alphabetical order of the field names (btnCardBack, btnCloudBack,
   * llContainer), so the root container comes last even though it is the outermost view.
   */
  protected DevicePlayBackHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCardBack, Button btnCloudBack, LinearLayout llContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCardBack = btnCardBack;
    this.btnCloudBack = btnCloudBack;
    this.llContainer = llContainer;
  }

  /**
   * With attachToRoot false, root only shapes layout parameters and the caller adds the returned
   * view itself.
   */
  @NonNull
  public static DevicePlayBackHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevicePlayBackHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DevicePlayBackHeaderLayoutBinding>inflateInternal(inflater, R.layout.device_play_back_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DevicePlayBackHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the tree with no parent and without attaching it, so container layout parameters are
   * not applied yet.
   */
  @Deprecated
  @NonNull
  public static DevicePlayBackHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DevicePlayBackHeaderLayoutBinding>inflateInternal(inflater, R.layout.device_play_back_header_layout, null, false, component);
  }

  public static DevicePlayBackHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id selects the binding type; a view from any other layout makes the cast fail.
   */
  @Deprecated
  public static DevicePlayBackHeaderLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DevicePlayBackHeaderLayoutBinding)bind(component, view, R.layout.device_play_back_header_layout);
  }
}
