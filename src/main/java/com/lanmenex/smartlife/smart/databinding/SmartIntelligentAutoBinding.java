package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.smart.R;

/**
 * Binding for the smart_intelligent_auto layout, holding one final field per view with an id; the
 * fields are set once in the constructor and never reassigned.
 */
public abstract class SmartIntelligentAutoBinding extends ViewDataBinding {
  @NonNull

  public final LinearLayout llCustomizeScene;

  @NonNull

  public final LinearLayout llEmptyView;

  @NonNull

  public final RecyclerView rvCustomizeSceneList;

  @NonNull

  public final RecyclerView rvRecommendSceneList;

  @NonNull

  public final TextView tvCustomizeScene;

  @NonNull

  public final TextView tvCustomizeSceneAdd;

  @NonNull

  public final TextView tvDataTips;

  @NonNull

  public final TextView tvRecommendScene;

  @NonNull

  public final TextView tvSceneAdd;

  /**
   * Receives views in the order the subclass passes them from mapBindings, so swapping two
   * same-typed arguments here would silently bind the wrong view to a field.
   */
  protected SmartIntelligentAutoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llCustomizeScene, LinearLayout llEmptyView, RecyclerView rvCustomizeSceneList,
      RecyclerView rvRecommendSceneList, TextView tvCustomizeScene,
      TextView tvCustomizeSceneAdd, TextView tvDataTips, TextView tvRecommendScene,
      TextView tvSceneAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCustomizeScene = llCustomizeScene;
    this.llEmptyView = llEmptyView;
    this.rvCustomizeSceneList = rvCustomizeSceneList;
    this.rvRecommendSceneList = rvRecommendSceneList;
    this.tvCustomizeScene = tvCustomizeScene;
    this.tvCustomizeSceneAdd = tvCustomizeSceneAdd;
    this.tvDataTips = tvDataTips;
    this.tvRecommendScene = tvRecommendScene;
    this.tvSceneAdd = tvSceneAdd;
  }

  @NonNull
  public static SmartIntelligentAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any DataBindingComponent set globally through DataBindingUtil
    // applies here too.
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
  public static SmartIntelligentAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true with a null root is not meaningful; the view is only attached when
    // a parent is supplied.
    return ViewDataBinding.<SmartIntelligentAutoBinding>inflateInternal(inflater, R.layout.smart_intelligent_auto, root, attachToRoot, component);
  }

  @NonNull
  public static SmartIntelligentAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params from a future container are not applied to the
    // root.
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
  public static SmartIntelligentAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmartIntelligentAutoBinding>inflateInternal(inflater, R.layout.smart_intelligent_auto, null, false, component);
  }

  @NonNull
  public static SmartIntelligentAutoBinding bind(@NonNull View view) {
    // Only valid for a view inflated from smart_intelligent_auto; a view from another layout fails
    // inside the data binding library.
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
  public static SmartIntelligentAutoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library mapping this layout id to the Impl class of this binding.
    return (SmartIntelligentAutoBinding)bind(component, view, R.layout.smart_intelligent_auto);
  }
}
