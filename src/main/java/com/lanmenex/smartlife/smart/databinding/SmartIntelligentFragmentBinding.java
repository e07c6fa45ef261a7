package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanmenex.smartlife.smart.R;

/**
 * Binding for smart_intelligent_fragment, holding the refresh layout, add button container, tab
 * bar and pager as final fields.
 */
public abstract class SmartIntelligentFragmentBinding extends ViewDataBinding {
  @NonNull

  public final SmartRefreshLayout refreshLayout;

  @NonNull

  public final ConstraintLayout sceneAdd;

  @NonNull

  public final TabLayout tbScene;

  @NonNull

  public final ViewPager2 vpScenePager;

  /**
   * Argument order must match the casts in the Impl constructor; a mismatched view type throws
   * ClassCastException there.
   */
  protected SmartIntelligentFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout refreshLayout, ConstraintLayout sceneAdd,
      TabLayout tbScene, ViewPager2 vpScenePager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.sceneAdd = sceneAdd;
    this.tbScene = tbScene;
    this.vpScenePager = vpScenePager;
  }

  @NonNull
  public static SmartIntelligentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the global default DataBindingComponent, which may be null when none has been set.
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
  public static SmartIntelligentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates smart_intelligent_fragment; the root is used for layout params and is attached only
    // when attachToRoot is true.
    return ViewDataBinding.<SmartIntelligentFragmentBinding>inflateInternal(inflater, R.layout.smart_intelligent_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SmartIntelligentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is never attached to anything.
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
  public static SmartIntelligentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmartIntelligentFragmentBinding>inflateInternal(inflater, R.layout.smart_intelligent_fragment, null, false, component);
  }

  @NonNull
  public static SmartIntelligentFragmentBinding bind(@NonNull View view) {
    // The view must come from smart_intelligent_fragment or the library cannot produce this
    // binding.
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
  public static SmartIntelligentFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast is sound only while the library maps this layout id to
    // SmartIntelligentFragmentBindingImpl.
    return (SmartIntelligentFragmentBinding)bind(component, view, R.layout.smart_intelligent_fragment);
  }
}
