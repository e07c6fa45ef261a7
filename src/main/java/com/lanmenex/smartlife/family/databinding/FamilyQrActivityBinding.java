/*
 * Holds references to ten views of family_qr_activity: two ImageView, two AppCompatImageView, one
 * RelativeLayout, four AppCompatTextView and one plain View. Static factories inflate that layout
 * or bind to an existing view from it. Component-free overloads pass
 * DataBindingUtil.getDefaultComponent() to deprecated Object-typed overloads, which call
 * ViewDataBinding. The Impl subclass fills every field through the protected constructor.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.R;

public abstract class FamilyQrActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGuideBg;

  /**
   * ivGuideOutside and ivQr are AppCompatImageView, while ivGuideBg and qtCodeImg are plain
   * ImageView, so the AppCompat-only API is available on just two of them.
   */
  @NonNull
  public final AppCompatImageView ivGuideOutside;

  @NonNull
  public final AppCompatImageView ivQr;

  /**
   * ivQr and qtCodeImg are both image views. Nothing in this class decides which one shows what.
   */
  @NonNull
  public final ImageView qtCodeImg;

  /**
   * rlQr is a RelativeLayout; the binding exposes it directly alongside the views listed near it.
   */
  @NonNull
  public final RelativeLayout rlQr;

  @NonNull
  public final AppCompatTextView tvGuideTitle;

  /**
   * The timer is an ordinary text view; any countdown must be driven by code that sets its text.
   */
  @NonNull
  public final AppCompatTextView tvQrTimer;

  @NonNull
  public final AppCompatTextView tvQrTitle;

  @NonNull
  public final AppCompatTextView tvQrTitleTip;

  /**
   * Typed as plain View, so it exposes only View methods without a cast.
   */
  @NonNull
  public final View vQrBg;

  /**
   * Parameters follow alphabetical field order. The four AppCompatTextView parameters sit side by
   * side, so swapping two of them still compiles; the Impl must pass each slot in exactly this
   * order.
   */
  protected FamilyQrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGuideBg, AppCompatImageView ivGuideOutside, AppCompatImageView ivQr,
      ImageView qtCodeImg, RelativeLayout rlQr, AppCompatTextView tvGuideTitle,
      AppCompatTextView tvQrTimer, AppCompatTextView tvQrTitle, AppCompatTextView tvQrTitleTip,
      View vQrBg) {
    // _localFieldCount goes to ViewDataBinding; the Impl passes 0 because it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGuideBg = ivGuideBg;
    this.ivGuideOutside = ivGuideOutside;
    this.ivQr = ivQr;
    this.qtCodeImg = qtCodeImg;
    this.rlQr = rlQr;
    this.tvGuideTitle = tvGuideTitle;
    this.tvQrTimer = tvQrTimer;
    this.tvQrTitle = tvQrTitle;
    this.tvQrTitleTip = tvQrTitleTip;
    this.vQrBg = vQrBg;
  }

  @NonNull
  public static FamilyQrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. Root and attachToRoot keep their LayoutInflater meanings.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FamilyQrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root lends layout parameters to the inflated root, and attachToRoot true also
    // adds the tree to root.
    return ViewDataBinding.<FamilyQrActivityBinding>inflateInternal(inflater, R.layout.family_qr_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyQrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FamilyQrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and no attachment, leaving placement to the caller.
    return ViewDataBinding.<FamilyQrActivityBinding>inflateInternal(inflater, R.layout.family_qr_activity, null, false, component);
  }

  public static FamilyQrActivityBinding bind(@NonNull View view) {
    // For a view already inflated from family_qr_activity, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FamilyQrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create, and the cast narrows the
    // result.
    return (FamilyQrActivityBinding)bind(component, view, R.layout.family_qr_activity);
  }
}
