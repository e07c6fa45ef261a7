/*
 * Exposes the list RecyclerView and a ViewStubProxy for the user share fragment layout, with
 * static factories that inflate that layout or bind an existing view of it. Overloads without a
 * component supply DataBindingUtil.getDefaultComponent(). They then forward to the overload that
 * calls inflateInternal or bind with R.layout.user_share_fragment.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.user.R;

public abstract class UserShareFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * Holds a proxy rather than the ViewStub itself, so callers can reach the stub before it is
   * inflated and the inflated view and its binding afterwards.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  protected UserShareFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, ViewStubProxy viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.viewStub = viewStub;
  }

  @NonNull
  public static UserShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserShareFragmentBinding>inflateInternal(inflater, R.layout.user_share_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static UserShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attach, so the returned root has no layout parameters from a container
    // and the caller must place it.
    return ViewDataBinding.<UserShareFragmentBinding>inflateInternal(inflater, R.layout.user_share_fragment, null, false, component);
  }

  public static UserShareFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserShareFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserShareFragmentBinding)bind(component, view, R.layout.user_share_fragment);
  }
}
