/*
 * Holds typed references to three views of the share device detail layout (a title TextView, a
 * RecyclerView and a second TextView) and offers static factories that create or attach the
 * binding. Every inflate overload ends in inflateInternal with
 * R.layout.user_share_device_detail_activity. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). A subclass must call the protected constructor with the
 * views already found in the layout.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.user.R;

public abstract class UserShareDeviceDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView userShareList;

  @NonNull
  public final TextView userToFamilySetting;

  /**
   * Stores the views passed in by a subclass; _localFieldCount goes to ViewDataBinding, which
   * sizes its tracking of observable fields from it.
   */
  protected UserShareDeviceDetailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title, RecyclerView userShareList,
      TextView userToFamilySetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.userShareList = userShareList;
    this.userToFamilySetting = userToFamilySetting;
  }

  @NonNull
  public static UserShareDeviceDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareDeviceDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserShareDeviceDetailActivityBinding>inflateInternal(inflater, R.layout.user_share_device_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserShareDeviceDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false, so the root comes back unattached and no parent's
   * layout parameters are applied.
   */
  @NonNull
  @Deprecated
  public static UserShareDeviceDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserShareDeviceDetailActivityBinding>inflateInternal(inflater, R.layout.user_share_device_detail_activity, null, false, component);
  }

  /**
   * For a view already inflated from this layout; the default component is filled in and the
   * result is cast to this type.
   */
  public static UserShareDeviceDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserShareDeviceDetailActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (UserShareDeviceDetailActivityBinding)bind(component, view, R.layout.user_share_device_detail_activity);
  }
}
