/*
 * Gives typed access to the views of the auth screen layout: the btnLwa button, a content
 * ConstraintLayout, title, message and linked-tips texts, a review-guide container and a logo
 * image. Plain overloads supply DataBindingUtil's default component and forward to deprecated
 * Object-typed overloads. Those call inflateInternal or bind with
 * R.layout.user_alexa_auth_activity. The concrete subclass passes the seven looked-up views to the
 * protected constructor in a fixed parameter order.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public abstract class UserAlexaAuthActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLwa;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView linkedTips;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout reviewGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView tripleLogo;

  /**
   * Parameter order is alphabetical by field, not layout order, and the subclass must pass views
   * in exactly this order.
   */
  protected UserAlexaAuthActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLwa, ConstraintLayout contentLayout, TextView linkedTips,
      TextView message, LinearLayout reviewGuide, TextView title, AppCompatImageView tripleLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLwa = btnLwa;
    this.contentLayout = contentLayout;
    this.linkedTips = linkedTips;
    this.message = message;
    this.reviewGuide = reviewGuide;
    this.title = title;
    this.tripleLogo = tripleLogo;
  }

  @NonNull
  public static UserAlexaAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static UserAlexaAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout under root, attaching it only when attachToRoot is true, and
    // returns the matching concrete binding.
    return ViewDataBinding.<UserAlexaAuthActivityBinding>inflateInternal(inflater, R.layout.user_alexa_auth_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserAlexaAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static UserAlexaAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<UserAlexaAuthActivityBinding>inflateInternal(inflater, R.layout.user_alexa_auth_activity, null, false, component);
  }

  public static UserAlexaAuthActivityBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static UserAlexaAuthActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, which is correct only for views of this layout.
    return (UserAlexaAuthActivityBinding)bind(component, view, R.layout.user_alexa_auth_activity);
  }
}
