/*
 * Holds typed references to the views of the family_main_devices_fragment layout: a header, a
 * NestedScrollView, a RecyclerView and a ViewStubProxy for content that is inflated later. Static
 * factories inflate the layout or wrap an already-inflated view. The short overloads supply
 * DataBindingUtil's default component, and the one-argument inflate also supplies a null parent
 * with attachToRoot false. All of them end in inflateInternal or the library bind with this layout
 * id.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.family.R;

public abstract class FamilyMainDevicesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View deviceHeader;

  @NonNull
  public final NestedScrollView devicesContent;

  @NonNull
  public final RecyclerView list;

  /**
   * The proxy stands in for a ViewStub; its view and binding exist only after the stub is
   * inflated, so code must check before using them.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  /**
   * The subclass wraps the raw ViewStub in a proxy before passing it here, so this field is never
   * the stub itself.
   */
  protected FamilyMainDevicesFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View deviceHeader, NestedScrollView devicesContent, RecyclerView list,
      ViewStubProxy viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceHeader = deviceHeader;
    this.devicesContent = devicesContent;
    this.list = list;
    this.viewStub = viewStub;
  }

  @NonNull
  public static FamilyMainDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root and attachToRoot arguments keep their LayoutInflater meaning: with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_main_devices_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FamilyMainDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyMainDevicesFragmentBinding>inflateInternal(inflater, R.layout.family_main_devices_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyMainDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must place the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_main_devices_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FamilyMainDevicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyMainDevicesFragmentBinding>inflateInternal(inflater, R.layout.family_main_devices_fragment, null, false, component);
  }

  /**
   * The cast in the two-argument bind fails unless the view was inflated from
   * family_main_devices_fragment.
   */
  public static FamilyMainDevicesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FamilyMainDevicesFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FamilyMainDevicesFragmentBinding)bind(component, view, R.layout.family_main_devices_fragment);
  }
}
