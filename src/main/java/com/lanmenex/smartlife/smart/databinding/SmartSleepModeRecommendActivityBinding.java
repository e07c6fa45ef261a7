/*
 * Gives typed access to the views of the smart_sleep_mode_recommend_activity layout, with one
 * public final field for each view that has an ID, and provides static factories that either
 * inflate that layout or wrap a view already inflated from it. Each overload without a component
 * argument forwards to its deprecated twin, passing DataBindingUtil.getDefaultComponent(). Both
 * paths end in ViewDataBinding.inflateInternal or bind with the same layout resource. The
 * constructor only stores the views it is handed; finding them in the view tree is left to the
 * concrete subclass.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.smart.R;

public abstract class SmartSleepModeRecommendActivityBinding extends ViewDataBinding {

  public final ImageView guideRecommendScene;

  public final ImageView ivAnotherTaskDeviceCover;

  public final ImageView ivConditionType;

  public final ImageView ivTaskDeviceCover;

  /**
   * A plain View, so only generic View methods are available on it without a cast.
   */
  public final View line;

  public final LinearLayout llRecommendAdd;

  public final LinearLayout llRecommendContent;

  public final TextView tvAnotherDeviceName;

  public final TextView tvAnotherTaskDesp;

  /**
   * Declared as an ImageView despite its tv prefix, as is tvTopDot, so casting it to TextView
   * would fail at runtime.
   */
  public final ImageView tvBottomDot;

  public final TextView tvCondition;

  public final TextView tvConditionTitle;

  public final TextView tvDeviceName;

  public final TextView tvRecommendMode;

  public final TextView tvRecommendModeDesp;

  public final TextView tvTaskDesp;

  public final TextView tvTaskTitle;

  public final ImageView tvTopDot;

  /**
   * Arguments are stored in the same order the fields are declared. _localFieldCount goes straight
   * to ViewDataBinding, where it sizes the table of observed fields; the subclass passes zero.
   */
  protected SmartSleepModeRecommendActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView guideRecommendScene, ImageView ivAnotherTaskDeviceCover,
      ImageView ivConditionType, ImageView ivTaskDeviceCover, View line,
      LinearLayout llRecommendAdd, LinearLayout llRecommendContent, TextView tvAnotherDeviceName,
      TextView tvAnotherTaskDesp, ImageView tvBottomDot, TextView tvCondition,
      TextView tvConditionTitle, TextView tvDeviceName, TextView tvRecommendMode,
      TextView tvRecommendModeDesp, TextView tvTaskDesp, TextView tvTaskTitle, ImageView tvTopDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideRecommendScene = guideRecommendScene;
    this.ivAnotherTaskDeviceCover = ivAnotherTaskDeviceCover;
    this.ivConditionType = ivConditionType;
    this.ivTaskDeviceCover = ivTaskDeviceCover;
    this.line = line;
    this.llRecommendAdd = llRecommendAdd;
    this.llRecommendContent = llRecommendContent;
    this.tvAnotherDeviceName = tvAnotherDeviceName;
    this.tvAnotherTaskDesp = tvAnotherTaskDesp;
    this.tvBottomDot = tvBottomDot;
    this.tvCondition = tvCondition;
    this.tvConditionTitle = tvConditionTitle;
    this.tvDeviceName = tvDeviceName;
    this.tvRecommendMode = tvRecommendMode;
    this.tvRecommendModeDesp = tvRecommendModeDesp;
    this.tvTaskDesp = tvTaskDesp;
    this.tvTaskTitle = tvTaskTitle;
    this.tvTopDot = tvTopDot;
  }

  /**
   * With attachToRoot true, the new view is added to root. With false, root only supplies layout
   * parameters, and a null root supplies none.
   */
  @NonNull
  public static SmartSleepModeRecommendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartSleepModeRecommendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmartSleepModeRecommendActivityBinding>inflateInternal(inflater, R.layout.smart_sleep_mode_recommend_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container or
   * pass it to setContentView.
   */
  @NonNull
  public static SmartSleepModeRecommendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartSleepModeRecommendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmartSleepModeRecommendActivityBinding>inflateInternal(inflater, R.layout.smart_sleep_mode_recommend_activity, null, false, component);
  }

  /**
   * Wraps a view already inflated from smart_sleep_mode_recommend_activity instead of inflating a
   * new one, and casts the result to this type.
   */
  public static SmartSleepModeRecommendActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartSleepModeRecommendActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SmartSleepModeRecommendActivityBinding)bind(component, view, R.layout.smart_sleep_mode_recommend_activity);
  }
}
