/*
 * Exposes the next button and the RecyclerView list of device_batch_modify_activity as typed,
 * non-null fields. Callers get an instance either by inflating the layout through one of the
 * inflate overloads or by wrapping an already inflated root with bind. All of these end in
 * ViewDataBinding with this layout's id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.device.R;

public abstract class DeviceBatchModifyActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final RecyclerView list;

  /**
   * Takes views that a concrete subclass has already found and cast. _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected DeviceBatchModifyActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.list = list;
  }

  @NonNull
  public static DeviceBatchModifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set with
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceBatchModifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceBatchModifyActivityBinding>inflateInternal(inflater, R.layout.device_batch_modify_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceBatchModifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceBatchModifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root gets no layout parameters
    // from a parent until the caller adds it.
    return ViewDataBinding.<DeviceBatchModifyActivityBinding>inflateInternal(inflater, R.layout.device_batch_modify_activity, null, false, component);
  }

  public static DeviceBatchModifyActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceBatchModifyActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so ViewDataBinding resolves this layout's binding class for the
    // given view.
    return (DeviceBatchModifyActivityBinding)bind(component, view, R.layout.device_batch_modify_activity);
  }
}
