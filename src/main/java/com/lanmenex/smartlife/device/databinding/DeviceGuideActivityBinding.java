/*
 * Gives typed access to a layout with a button, an AppCompatImageView and a text view, plus static
 * factories that inflate R.layout.device_guide_activity or attach to an existing tree from it. The
 * non-deprecated overloads fetch DataBindingUtil's default component and delegate to the
 * deprecated Object-typed overloads. Those overloads call ViewDataBinding, which creates the
 * concrete subclass for the layout. The three view fields are final and filled once by the
 * constructor, so they are valid as soon as a factory returns.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.device.R;

@SuppressWarnings("ALL")
public abstract class DeviceGuideActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView summary;

  /**
   * Values are stored in parameter order: button, image, text. A subclass must pass the views it
   * found in that order.
   */
  protected DeviceGuideActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, AppCompatImageView icon, TextView summary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.icon = icon;
    this.summary = summary;
  }

  @NonNull
  public static DeviceGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree becomes a child of root, or only uses root
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type argument only fixes the return type; the object actually created is the
    // subclass the library registers for device_guide_activity.
    return ViewDataBinding.<DeviceGuideActivityBinding>inflateInternal(inflater, R.layout.device_guide_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static DeviceGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no parent layout parameters
    // and the caller must place it in a container.
    return ViewDataBinding.<DeviceGuideActivityBinding>inflateInternal(inflater, R.layout.device_guide_activity, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from device_guide_activity, because binding looks
   * the layout up through the tag on that view.
   */
  public static DeviceGuideActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static DeviceGuideActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view's tag naming device_guide_activity. A view from a different
    // layout gives a binding of another type, and the cast fails.
    return (DeviceGuideActivityBinding)bind(component, view, R.layout.device_guide_activity);
  }
}
