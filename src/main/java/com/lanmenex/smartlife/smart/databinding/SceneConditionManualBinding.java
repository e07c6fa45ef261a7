/*
 * Declares the scene_condition_manual binding with its single tv_manual TextView and the static
 * ways to get one. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads. Those either inflate the layout through inflateInternal or, for bind,
 * attach to a view that is already inflated. The protected constructor receives the TextView from
 * a subclass that has already located it.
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

public abstract class SceneConditionManualBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvManual;

  protected SceneConditionManualBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvManual) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvManual = tvManual;
  }

  @NonNull
  public static SceneConditionManualBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SceneConditionManualBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout params, and the returned root is not
    // added to it.
    return ViewDataBinding.<SceneConditionManualBinding>inflateInternal(inflater, R.layout.scene_condition_manual, root, attachToRoot, component);
  }

  @NonNull
  public static SceneConditionManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SceneConditionManualBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null, so the inflated root has no parent until the caller adds it.
    return ViewDataBinding.<SceneConditionManualBinding>inflateInternal(inflater, R.layout.scene_condition_manual, null, false, component);
  }

  @NonNull
  public static SceneConditionManualBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SceneConditionManualBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs the view to come from scene_condition_manual.
    return (SceneConditionManualBinding)bind(component, view, R.layout.scene_condition_manual);
  }
}
