package com.lanmenex.smartlife.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lanmenex.smartlife.scan.R;

/**
 * Binding for R.layout.scan_main_activity, with the back, light and picture buttons and the ZXing
 * scanner view. Each view field is final and set once in the constructor.
 */
public abstract class ScanMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView aivScanBack;

  @NonNull
  public final AppCompatImageView aivScanLight;

  @NonNull
  public final AppCompatImageView aivScanPics;

  @NonNull
  public final ZXingView zXingView;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and the four views must be the
   * instances found in the inflated layout.
   */
  protected ScanMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView aivScanBack, AppCompatImageView aivScanLight,
      AppCompatImageView aivScanPics, ZXingView zXingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aivScanBack = aivScanBack;
    this.aivScanLight = aivScanLight;
    this.aivScanPics = aivScanPics;
    this.zXingView = zXingView;
  }

  @NonNull
  public static ScanMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component that DataBindingUtil sets.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent) as direct replacement.
   */
  @NonNull
  @Deprecated
  public static ScanMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // All inflate overloads end up here or in the root-less variant, and both inflate the fixed
    // layout R.layout.scan_main_activity.
    return ViewDataBinding.<ScanMainActivityBinding>inflateInternal(inflater, R.layout.scan_main_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ScanMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater, int, DataBindingComponent) as direct replacement.
   */
  @NonNull
  @Deprecated
  public static ScanMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and attachToRoot false, the root view comes back unattached. The caller has
    // to add it to a parent or use it as the content view.
    return ViewDataBinding.<ScanMainActivityBinding>inflateInternal(inflater, R.layout.scan_main_activity, null, false, bindingComponent);
  }

  public static ScanMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(View, DataBindingComponent) as direct replacement.
   */
  @Deprecated
  public static ScanMainActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from scan_main_activity.
    return (ScanMainActivityBinding)bind(bindingComponent, view, R.layout.scan_main_activity);
  }
}
