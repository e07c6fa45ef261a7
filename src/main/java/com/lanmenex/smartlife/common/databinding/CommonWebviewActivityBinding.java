/*
 * Data binding class for the common_webview_activity layout, which exposes its progress bar and
 * two frame containers as non-null fields. The inflate overloads pass that layout id to
 * ViewDataBinding.inflateInternal. They either use a given parent and attach flag or inflate with
 * no parent. bind wraps a view that was already inflated from that layout. The overloads without a
 * component argument use DataBindingUtil's default component and delegate to the deprecated
 * variants that take one.
 */
package com.lanmenex.smartlife.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.R;

public abstract class CommonWebviewActivityBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout wvContent;

  @NonNull
  public final FrameLayout wvCustomView;

  /**
   * Receives views already found in the root; each field keeps the view passed in.
   */
  protected CommonWebviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, FrameLayout wvContent, FrameLayout wvCustomView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.wvContent = wvContent;
    this.wvCustomView = wvCustomView;
  }

  @NonNull
  public static CommonWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonWebviewActivityBinding>inflateInternal(inflater, R.layout.common_webview_activity, root, attachToRoot, component);
  }

  @NonNull
  public static CommonWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach, so the caller must add getRoot() to a parent.
    return ViewDataBinding.<CommonWebviewActivityBinding>inflateInternal(inflater, R.layout.common_webview_activity, null, false, component);
  }

  public static CommonWebviewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonWebviewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a common_webview_activity layout for this cast to hold.
    return (CommonWebviewActivityBinding)bind(component, view, R.layout.common_webview_activity);
  }
}
