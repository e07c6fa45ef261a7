/*
 * Gives typed access to a layout with two buttons, two text inputs and a RecyclerView, plus static
 * factories that inflate R.layout.device_hifen_test or attach to a view already built from it.
 * Each non-deprecated overload gets DataBindingUtil's default component and forwards it to a
 * deprecated overload that takes the component as Object. Only those forwarding targets call
 * ViewDataBinding, which picks the concrete subclass for the layout. Callers read the final view
 * fields directly and wire input handling onto them.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.device.R;

@SuppressWarnings("ALL")
public abstract class DeviceHifenTestBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLink;

  @NonNull
  public final Button btnSend;

  /**
   * An EditText, so any value read from it is raw user input as a character sequence, with no
   * format check made here.
   */
  @NonNull
  public final EditText editMac;

  @NonNull
  public final EditText editSendText;

  @NonNull
  public final RecyclerView list;

  /**
   * Positional parameters: the two Button and two EditText arguments each share a type, so passing
   * them out of order would compile and silently cross the fields.
   */
  protected DeviceHifenTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLink, Button btnSend, EditText editMac, EditText editSendText,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLink = btnLink;
    this.btnSend = btnSend;
    this.editMac = editMac;
    this.editSendText = editSendText;
    this.list = list;
  }

  @NonNull
  public static DeviceHifenTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // the layout parameters for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceHifenTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument only sets the static return type; the concrete binding object is chosen by
    // the library from the layout id.
    return ViewDataBinding.<DeviceHifenTestBinding>inflateInternal(inflater, R.layout.device_hifen_test, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceHifenTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceHifenTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach getRoot() and no container layout
    // parameters are applied.
    return ViewDataBinding.<DeviceHifenTestBinding>inflateInternal(inflater, R.layout.device_hifen_test, null, false, component);
  }

  /**
   * The view must be the root of a device_hifen_test tree, or the tag-based layout lookup cannot
   * match it.
   */
  public static DeviceHifenTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceHifenTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's tag names device_hifen_test. A tree from another layout yields a
    // different binding type and the cast fails.
    return (DeviceHifenTestBinding)bind(component, view, R.layout.device_hifen_test);
  }
}
