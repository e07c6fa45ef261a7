/*
 * Binding for smart_edit_activity, whose single exposed view is a FragmentContainerView, the view
 * that fragments are placed into. Static factories either inflate the layout or attach to an
 * already inflated view, and callers then reach the container through fragmentContainer.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.lanmenex.smartlife.smart.R;

public abstract class SmartEditActivityBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Only stores the container view found by the concrete subclass.
   */
  protected SmartEditActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static SmartEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.smart_edit_activity under root and attaches it only when attachToRoot is
    // true.
    return ViewDataBinding.<SmartEditActivityBinding>inflateInternal(inflater, R.layout.smart_edit_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SmartEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attachment off, so the inflated root is returned detached.
    return ViewDataBinding.<SmartEditActivityBinding>inflateInternal(inflater, R.layout.smart_edit_activity, null, false, component);
  }

  public static SmartEditActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartEditActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id resolves to this layout's binding class.
    return (SmartEditActivityBinding)bind(component, view, R.layout.smart_edit_activity);
  }
}
