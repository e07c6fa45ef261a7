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
 * Binding for smart_intelligent_manual; it holds the same set of view fields as the auto binding
 * but is tied to its own layout id.
 */
public abstract class SmartIntelligentManualBinding extends ViewDataBinding {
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
   * Views arrive positionally from the subclass; the order here must match the order the casts are
   * listed there.
   */
  protected SmartIntelligentManualBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llCustomizeScene, LinearLayout llEmptyView,
      RecyclerView rvCustomizeSceneList, RecyclerView rvRecommendSceneList,
      TextView tvCustomizeScene, TextView tvCustomizeSceneAdd, TextView tvDataTips,
      TextView tvRecommendScene, TextView tvSceneAdd) {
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
  public static SmartIntelligentManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the global DataBindingComponent, which may be null.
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
  public static SmartIntelligentManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root supplies layout params; the view is attached only when attachToRoot is true and root is
    // not null.
    return ViewDataBinding.<SmartIntelligentManualBinding>inflateInternal(inflater, R.layout.smart_intelligent_manual, root, attachToRoot, component);
  }

  @NonNull
  public static SmartIntelligentManualBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout params from the XML are not resolved against a container.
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
  public static SmartIntelligentManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmartIntelligentManualBinding>inflateInternal(inflater, R.layout.smart_intelligent_manual, null, false, component);
  }

  @NonNull
  public static SmartIntelligentManualBinding bind(@NonNull View view) {
    // Works only on a view built from smart_intelligent_manual.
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
  public static SmartIntelligentManualBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast holds only while the library maps this layout id to SmartIntelligentManualBindingImpl.
    return (SmartIntelligentManualBinding)bind(component, view, R.layout.smart_intelligent_manual);
  }
}
