/*
 * Keeps typed references to the five views of the domestic voice screen and supplies inflate and
 * bind factories for R.layout.user_domestic_voice_activity. The views are a circular icon, title
 * and message texts, a RoundButton, and btnActionViewTutorial, which is an AppCompatTextView
 * rather than a button. Factories without a component forward DataBindingUtil's default component
 * to the deprecated overloads, which reach ViewDataBinding.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;
import com.lanmenex.ui.button.roundbutton.RoundButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Field types must match the views in the layout exactly, because the subclass casts each found
 * view to them before calling the constructor.
 */
public abstract class UserDomesticVoiceActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton btnActionObtain;

  @NonNull
  public final AppCompatTextView btnActionViewTutorial;

  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Arguments are assigned by position. Since message and title share a type, passing them swapped
   * would compile but put each text view in the other's field.
   */
  protected UserDomesticVoiceActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundButton btnActionObtain, AppCompatTextView btnActionViewTutorial,
      CircleImageView icon, AppCompatTextView message, AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActionObtain = btnActionObtain;
    this.btnActionViewTutorial = btnActionViewTutorial;
    this.icon = icon;
    this.message = message;
    this.title = title;
  }

  /**
   * Even with attachToRoot true, the inflated tree is added to root and this binding, not root, is
   * returned.
   */
  @NonNull
  public static UserDomesticVoiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDomesticVoiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserDomesticVoiceActivityBinding>inflateInternal(inflater, R.layout.user_domestic_voice_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserDomesticVoiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserDomesticVoiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserDomesticVoiceActivityBinding>inflateInternal(inflater, R.layout.user_domestic_voice_activity, null, false, component);
  }

  @NonNull
  public static UserDomesticVoiceActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casting the result to this type assumes the view came from
   * R.layout.user_domestic_voice_activity.
   */
  @NonNull
  @Deprecated
  public static UserDomesticVoiceActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (UserDomesticVoiceActivityBinding)bind(component, view, R.layout.user_domestic_voice_activity);
  }
}
