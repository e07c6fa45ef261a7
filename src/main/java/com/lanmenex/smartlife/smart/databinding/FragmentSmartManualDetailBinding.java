/*
 * Declares the binding for fragment_smart_manual_detail, exposing fourteen views of that layout as
 * public final fields. The protected constructor takes them in alphabetical field order, which
 * FragmentSmartManualDetailBindingImpl must match when it casts its slots. Every static inflate
 * and bind goes through ViewDataBinding with this layout id, and the forms without a component
 * pass DataBindingUtil's default one.
 */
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

public abstract class FragmentSmartManualDetailBinding extends ViewDataBinding {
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

  /**
   * Nothing here sets a layout manager or adapter, so the owning screen must set both.
   */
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
   * _localFieldCount is the observed-field count passed up to ViewDataBinding. The fourteen views
   * must come in this order: the subclass passes them by position, and several share a type, so a
   * swap would still compile.
   */
  protected FragmentSmartManualDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clSceneName, AppCompatImageView ivAddTask, AppCompatImageView ivBg, AppCompatImageView ivCondition, AppCompatImageView ivTask, ConstraintLayout layoutActionDefault, ConstraintLayout layoutAddAction, RecyclerView rvSceneTask, TextView tvAddTask, TextView tvSceneDelete, TextView tvSceneName, CardView viewAddTask, View viewLines, View viewLinesTask) {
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
  public static FragmentSmartManualDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the view to root at once; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmartManualDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSmartManualDetailBinding>inflateInternal(inflater, R.layout.fragment_smart_manual_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSmartManualDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmartManualDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root's XML layout params are ignored until the view is added somewhere.
    return ViewDataBinding.<FragmentSmartManualDetailBinding>inflateInternal(inflater, R.layout.fragment_smart_manual_detail, null, false, component);
  }

  @NonNull
  public static FragmentSmartManualDetailBinding bind(@NonNull View view) {
    // Expects a view that was inflated from fragment_smart_manual_detail.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmartManualDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for the view is of this type.
    return (FragmentSmartManualDetailBinding)bind(component, view, R.layout.fragment_smart_manual_detail);
  }
}
