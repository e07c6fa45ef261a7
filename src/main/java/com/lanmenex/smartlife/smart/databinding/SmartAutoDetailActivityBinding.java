/*
 * Exposes typed, final references to every view with an id in the smart_auto_detail_activity
 * layout, plus static factories that produce an instance either by inflating that layout or by
 * attaching to a view already inflated from it. The constructor only stores the views it is
 * handed. Finding them in the hierarchy is left to the concrete subclass that the data binding
 * runtime creates for this layout. Callers get an instance from inflate(inflater), or from
 * bind(view) when the layout was inflated elsewhere, and then read the fields directly.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.lanmenex.ui.button.switchbutton.SwitchButton;

/**
 * Abstract so that the layout's binding implementation can supply view lookup and rebinding, while
 * callers depend only on these fields and factories.
 */
public abstract class SmartAutoDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSceneName;

  @NonNull
  public final AppCompatImageView ivAddCondition;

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
  public final ConstraintLayout layoutAddCondition;

  @NonNull
  public final ConstraintLayout layoutConditionDefault;

  @NonNull
  public final LinearLayout llConditionType;

  @NonNull
  public final RecyclerView rvSceneCondition;

  @NonNull
  public final RecyclerView rvSceneTask;

  @NonNull
  public final SwitchButton switchSceneEnable;

  @NonNull
  public final TextView tvAddCondition;

  @NonNull
  public final TextView tvAddTask;

  @NonNull
  public final TextView tvConditionType;

  @NonNull
  public final TextView tvSceneDelete;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final CardView viewAddCondition;

  @NonNull
  public final CardView viewAddTask;

  @NonNull
  public final View viewLines;

  @NonNull
  public final View viewLinesTask;

  /**
   * Parameters come in alphabetical order of field name, not in layout order. Several share a type
   * (five are AppCompatImageViews, five are TextViews), so a subclass that passes two of them in
   * swapped positions would still compile but bind the wrong views.
   */
  protected SmartAutoDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSceneName, AppCompatImageView ivAddCondition, AppCompatImageView ivAddTask,
      AppCompatImageView ivBg, AppCompatImageView ivCondition, AppCompatImageView ivTask,
      ConstraintLayout layoutActionDefault, ConstraintLayout layoutAddAction,
      ConstraintLayout layoutAddCondition, ConstraintLayout layoutConditionDefault,
      LinearLayout llConditionType, RecyclerView rvSceneCondition, RecyclerView rvSceneTask,
      SwitchButton switchSceneEnable, TextView tvAddCondition, TextView tvAddTask,
      TextView tvConditionType, TextView tvSceneDelete, TextView tvSceneName,
      CardView viewAddCondition, CardView viewAddTask, View viewLines, View viewLinesTask) {
    // _localFieldCount is the number of observable fields the base class tracks; the
    // implementation in this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clSceneName = clSceneName;
    this.ivAddCondition = ivAddCondition;
    this.ivAddTask = ivAddTask;
    this.ivBg = ivBg;
    this.ivCondition = ivCondition;
    this.ivTask = ivTask;
    this.layoutActionDefault = layoutActionDefault;
    this.layoutAddAction = layoutAddAction;
    this.layoutAddCondition = layoutAddCondition;
    this.layoutConditionDefault = layoutConditionDefault;
    this.llConditionType = llConditionType;
    this.rvSceneCondition = rvSceneCondition;
    this.rvSceneTask = rvSceneTask;
    this.switchSceneEnable = switchSceneEnable;
    this.tvAddCondition = tvAddCondition;
    this.tvAddTask = tvAddTask;
    this.tvConditionType = tvConditionType;
    this.tvSceneDelete = tvSceneDelete;
    this.tvSceneName = tvSceneName;
    this.viewAddCondition = viewAddCondition;
    this.viewAddTask = viewAddTask;
    this.viewLines = viewLines;
    this.viewLinesTask = viewLinesTask;
  }

  @NonNull
  public static SmartAutoDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's process-wide default component, which is null unless one
    // has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartAutoDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload for an explicit component: inflateInternal inflates
    // R.layout.smart_auto_detail_activity under root, attaches it only when attachToRoot is true,
    // and returns the binding created for it.
    return ViewDataBinding.<SmartAutoDetailActivityBinding>inflateInternal(inflater, R.layout.smart_auto_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SmartAutoDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a container, which
    // suits an activity's setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartAutoDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent null and attachToRoot false, so the inflated root is returned detached.
    return ViewDataBinding.<SmartAutoDetailActivityBinding>inflateInternal(inflater, R.layout.smart_auto_detail_activity, null, false, component);
  }

  public static SmartAutoDetailActivityBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartAutoDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding. The cast holds because the layout id selects the
    // binding class built for this layout.
    return (SmartAutoDetailActivityBinding)bind(component, view, R.layout.smart_auto_detail_activity);
  }
}
