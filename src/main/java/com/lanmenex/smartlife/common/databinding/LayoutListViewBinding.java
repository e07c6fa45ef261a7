/*
 * Data binding class for the layout_list_view layout, which exposes its RecyclerView as the
 * non-null list field. The inflate overloads pass that layout id to
 * ViewDataBinding.inflateInternal, either with a given parent and attach flag or with no parent.
 * bind wraps a view already inflated from that layout. The overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated variants that take one.
 */
package com.lanmenex.smartlife.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.common.R;

public abstract class LayoutListViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  protected LayoutListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static LayoutListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutListViewBinding>inflateInternal(inflater, R.layout.layout_list_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller places getRoot() itself.
    return ViewDataBinding.<LayoutListViewBinding>inflateInternal(inflater, R.layout.layout_list_view, null, false, component);
  }

  public static LayoutListViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutListViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a layout_list_view layout for this cast to hold.
    return (LayoutListViewBinding)bind(component, view, R.layout.layout_list_view);
  }
}
