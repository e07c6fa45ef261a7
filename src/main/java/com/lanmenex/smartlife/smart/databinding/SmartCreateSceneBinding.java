/*
 * Gives typed access to five views of smart_create_scene, among them a TabLayout and a ViewPager2,
 * and provides static factories that inflate that layout or attach to a view inflated from it.
 * Only the abstract surface is declared here. The subclass the data binding runtime picks for the
 * layout finds the views and passes them to the protected constructor, and callers read the final
 * fields once inflate or bind returns.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.smart.R;

public abstract class SmartCreateSceneBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivChooseCondition;

  @NonNull
  public final AppCompatImageView ivConditionContext;

  @NonNull
  public final AppCompatImageView ivSmartSelectBg;

  @NonNull
  public final TabLayout tabSmartConditions;

  @NonNull
  public final ViewPager2 vpSmartCondition;

  /**
   * The first three view parameters are AppCompatImageViews in alphabetical order of field name,
   * so a subclass must keep that order for each to land in the right field.
   */
  protected SmartCreateSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivChooseCondition, AppCompatImageView ivConditionContext,
      AppCompatImageView ivSmartSelectBg, TabLayout tabSmartConditions, ViewPager2 vpSmartCondition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChooseCondition = ivChooseCondition;
    this.ivConditionContext = ivConditionContext;
    this.ivSmartSelectBg = ivSmartSelectBg;
    this.tabSmartConditions = tabSmartConditions;
    this.vpSmartCondition = vpSmartCondition;
  }

  @NonNull
  public static SmartCreateSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartCreateSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated path that takes an explicit component: it inflates R.layout.smart_create_scene
    // and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<SmartCreateSceneBinding>inflateInternal(inflater, R.layout.smart_create_scene, root, attachToRoot, component);
  }

  @NonNull
  public static SmartCreateSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is detached and its root layout parameters are not resolved
    // against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SmartCreateSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmartCreateSceneBinding>inflateInternal(inflater, R.layout.smart_create_scene, null, false, component);
  }

  public static SmartCreateSceneBinding bind(@NonNull View view) {
    // Reuses an existing hierarchy instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartCreateSceneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id resolves to this class's implementation.
    return (SmartCreateSceneBinding)bind(component, view, R.layout.smart_create_scene);
  }
}
