/*
 * Binds the main_splash_activity layout, which exposes no views or variables to callers. The four
 * inflate overloads and the two bind overloads all reach ViewDataBinding with
 * R.layout.main_splash_activity. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(), and the parent and attachToRoot arguments control where
 * the inflated view is placed.
 */
package com.lanmenex.smartlife.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.main.R;

public abstract class MainSplashActivityBinding extends ViewDataBinding {
  /**
   * No view fields are kept, so the constructor only passes the component, the root and the count
   * of observed fields to ViewDataBinding.
   */
  protected MainSplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MainSplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MainSplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only to build the layout params of the inflated view.
    return ViewDataBinding.<MainSplashActivityBinding>inflateInternal(inflater, R.layout.main_splash_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MainSplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MainSplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and without parent layout params, so the caller must attach getRoot()
    // itself.
    return ViewDataBinding.<MainSplashActivityBinding>inflateInternal(inflater, R.layout.main_splash_activity, null, false, component);
  }

  public static MainSplashActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static MainSplashActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated main_splash_activity layout, because the layout
    // id decides what gets cast here.
    return (MainSplashActivityBinding)bind(component, view, R.layout.main_splash_activity);
  }
}
