/*
 * Wraps the device_list_activity layout in an object with typed references to two FrameLayouts, a
 * background ImageView, a ViewPager and a SmartTabLayout. An instance comes either from one of the
 * inflate overloads, which build the view tree from the layout, or from bind, which wraps a view
 * tree that already exists. The short overloads only add DataBindingUtil's default component and
 * forward to the longer ones. The longer ones pass the layout id to ViewDataBinding, which returns
 * the matching concrete subclass that fills the fields through the protected constructor.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lanmenex.smartlife.device.R;

public abstract class DeviceListActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flTab;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final SmartTabLayout viewpagertab;

  /**
   * The parameters come in alphabetical order of the field names, not in the order the views
   * appear in the layout, so a subclass must cast each view to the matching slot; the fields are
   * final and stay tied to these views.
   */
  protected DeviceListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent, FrameLayout flTab, ImageView ivBg, ViewPager viewpager,
      SmartTabLayout viewpagertab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.flTab = flTab;
    this.ivBg = ivBg;
    this.viewpager = viewpager;
    this.viewpagertab = viewpagertab;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the caller must add the
   * returned root view to a parent itself.
   */
  @NonNull
  public static DeviceListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceListActivityBinding>inflateInternal(inflater, R.layout.device_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent and attachToRoot false, so the root view gets no layout parameters until
   * something adds it to a container.
   */
  @Deprecated
  @NonNull
  public static DeviceListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceListActivityBinding>inflateInternal(inflater, R.layout.device_list_activity, null, false, component);
  }

  public static DeviceListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells the binding lookup which subclass to create, so the view must have been
   * inflated from device_list_activity or the cast cannot succeed.
   */
  @Deprecated
  public static DeviceListActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceListActivityBinding)bind(component, view, R.layout.device_list_activity);
  }
}
