/*
 * Gives typed access to the views of the user_qr_activity layout: a code image, account and title
 * labels, guide backgrounds, divider views and a guideline. The static inflate methods build that
 * layout, and bind wraps a tree that is already inflated. Both end in a subclass constructor that
 * passes the found views to the protected constructor, which stores them in final fields.
 * Overloads without a component argument supply DataBindingUtil's default component and forward to
 * the deprecated variants that take it explicitly.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public abstract class UserQrActivityBinding extends ViewDataBinding {
  /**
   * Typed as a TextView, not a Guideline. The view with id guide_top must be a TextView, or the
   * cast in the subclass constructor fails.
   */
  @NonNull
  public final TextView guideTop;

  /**
   * This is the only Guideline field; a Guideline positions other views within its
   * ConstraintLayout and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView qtCodeImg;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvQr;

  @NonNull
  public final TextView tvTitleTwo;

  @NonNull
  public final TextView userGuideTitle0;

  @NonNull
  public final TextView userGuideTitle1;

  @NonNull
  public final View viewGuideOneBg;

  @NonNull
  public final View viewGuideOneInsideBg;

  @NonNull
  public final View viewGuideTwoBg;

  @NonNull
  public final View viewLineOne;

  @NonNull
  public final View viewLineThree;

  /**
   * Views arrive in alphabetical order of field name, not in layout order. The subclass passes
   * them positionally, so its argument order must match this signature exactly.
   */
  protected UserQrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView guideTop, Guideline guideline, AppCompatImageView qtCodeImg, TextView tvAccount,
      TextView tvQr, TextView tvTitleTwo, TextView userGuideTitle0, TextView userGuideTitle1,
      View viewGuideOneBg, View viewGuideOneInsideBg, View viewGuideTwoBg, View viewLineOne,
      View viewLineThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideTop = guideTop;
    this.guideline = guideline;
    this.qtCodeImg = qtCodeImg;
    this.tvAccount = tvAccount;
    this.tvQr = tvQr;
    this.tvTitleTwo = tvTitleTwo;
    this.userGuideTitle0 = userGuideTitle0;
    this.userGuideTitle1 = userGuideTitle1;
    this.viewGuideOneBg = viewGuideOneBg;
    this.viewGuideOneInsideBg = viewGuideOneInsideBg;
    this.viewGuideTwoBg = viewGuideTwoBg;
    this.viewLineOne = viewLineOne;
    this.viewLineThree = viewLineThree;
  }

  @NonNull
  public static UserQrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserQrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.user_qr_activity; with attachToRoot false, the caller adds the returned
    // root itself.
    return ViewDataBinding.<UserQrActivityBinding>inflateInternal(inflater, R.layout.user_qr_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserQrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserQrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserQrActivityBinding>inflateInternal(inflater, R.layout.user_qr_activity, null, false, component);
  }

  public static UserQrActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserQrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Keyed by user_qr_activity, so view should be the root of a tree inflated from that layout.
    return (UserQrActivityBinding)bind(component, view, R.layout.user_qr_activity);
  }
}
