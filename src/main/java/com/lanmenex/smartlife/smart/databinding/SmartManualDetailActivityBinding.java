package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;

/**
 * Binding for smart_manual_detail_activity with fourteen final view fields; their implementing
 * subclass is not part of this file.
 */
public abstract class SmartManualDetailActivityBinding extends ViewDataBinding {
  @NonNull

  public final ConstraintLayout clSceneName;

  @NonNull

  public final AppCompatImageView ivAddTask;

  @NonNull

  public final AppCompatImageView ivBg;

  @NonNull

  public final AppCompatImageView ivCondition;

  @NonNull

  public final AppCompatImageView ivTask;

  @NonNull

  public final ConstraintLayout layoutActionDefault;

  @NonNull

  public final ConstraintLayout layoutAddAction;

  @NonNull

  public final RecyclerView rvSceneTask;

  @NonNull

  public final TextView tvAddTask;

  @NonNull

  public final TextView tvSceneDelete;

  @NonNull

  public final TextView tvSceneName;

  @NonNull

  public final CardView viewAddTask;

  @NonNull

  public final View viewLines;

  @NonNull

  public final View viewLinesTask;

  /**
   * Parameters map positionally to fields; views of the same type, such as the four image views or
   * the three constraint layouts, can be swapped without any compile error.
   */
  protected SmartManualDetailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clSceneName, AppCompatImageView ivAddTask,
      AppCompatImageView ivBg, AppCompatImageView ivCondition, AppCompatImageView ivTask,
      ConstraintLayout layoutActionDefault, ConstraintLayout layoutAddAction,
      RecyclerView rvSceneTask, TextView tvAddTask, TextView tvSceneDelete, TextView tvSceneName,
      CardView viewAddTask, View viewLines, View viewLinesTask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSceneName = clSceneName;
    this.ivAddTask = ivAddTask;
    this.ivBg = ivBg;
    this.ivCondition = ivCondition;
    this.ivTask = ivTask;
    this.layoutActionDefault = layoutActionDefault;
    this.layoutAddAction = layoutAddAction;
    this.rvSceneTask = rvSceneTask;
    this.tvAddTask = tvAddTask;
    this.tvSceneDelete = tvSceneDelete;
    this.tvSceneName = tvSceneName;
    this.viewAddTask = viewAddTask;
    this.viewLines = viewLines;
    this.viewLinesTask = viewLinesTask;
  }

  @NonNull
  public static SmartManualDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. The DataBinding
   * Library implementation of DataBindingComponent should be passed into this method.
   *
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean,
   *     DataBindingComponent)} and cast the result
   */
  @Deprecated
  @NonNull
  public static SmartManualDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates smart_manual_detail_activity; attachToRoot has effect only with a non-null root.
    return ViewDataBinding.<SmartManualDetailActivityBinding>inflateInternal(inflater, R.layout.smart_manual_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SmartManualDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller must attach the root, for example through
    // setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. The DataBinding
   * Library implementation of DataBindingComponent should be passed into this method.
   *
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int,
   *     DataBindingComponent)} and cast the result
   */
  @Deprecated
  @NonNull
  public static SmartManualDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout id fixes which concrete binding class the library constructs.
    return ViewDataBinding.<SmartManualDetailActivityBinding>inflateInternal(inflater, R.layout.smart_manual_detail_activity, null, false, component);
  }

  @NonNull
  public static SmartManualDetailActivityBinding bind(@NonNull View view) {
    // The view must come from smart_manual_detail_activity.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object. The DataBinding
   * Library implementation of DataBindingComponent should be passed into this method.
   *
   * @deprecated Use {@link DataBindingUtil#bind(View, DataBindingComponent)} and cast the
   *     result
   */
  @Deprecated
  @NonNull
  public static SmartManualDetailActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast holds only while the library returns a subclass of this binding for this layout id.
    return (SmartManualDetailActivityBinding)bind(component, view, R.layout.smart_manual_detail_activity);
  }
}
