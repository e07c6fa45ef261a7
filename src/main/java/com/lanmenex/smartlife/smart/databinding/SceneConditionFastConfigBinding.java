/*
 * Declares the binding for scene_condition_fast_config with one public TextView, tvManual, which
 * FastConfigSceneFragment labels and makes clickable. All static inflate and bind forms go through
 * ViewDataBinding with this layout id, and those without a component pass DataBindingUtil's
 * default one.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.smart.R;

public abstract class SceneConditionFastConfigBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvManual;

  /**
   * _localFieldCount is the observed-field count passed up to ViewDataBinding; tvManual arrives
   * already found in the layout.
   */
  protected SceneConditionFastConfigBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvManual) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvManual = tvManual;
  }

  @NonNull
  public static SceneConditionFastConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the view to root at once; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SceneConditionFastConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SceneConditionFastConfigBinding>inflateInternal(inflater, R.layout.scene_condition_fast_config, root, attachToRoot, component);
  }

  @NonNull
  public static SceneConditionFastConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SceneConditionFastConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's XML layout params are ignored until the view is added somewhere.
    return ViewDataBinding.<SceneConditionFastConfigBinding>inflateInternal(inflater, R.layout.scene_condition_fast_config, null, false, component);
  }

  @NonNull
  public static SceneConditionFastConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SceneConditionFastConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from scene_condition_fast_config, so the binding
    // found for it is of this type.
    return (SceneConditionFastConfigBinding)bind(component, view, R.layout.scene_condition_fast_config);
  }
}
