/*
 * Binds the device timer screen layout to a typed object that exposes ten of its views. These are
 * the timer settings block, the repeat row with its week list, the set-time button with its time
 * label, and the switch row with its status text and arrow. The inflate overloads build the tree
 * from device_timer_activity and bind wraps an existing one, and overloads without a component
 * argument pass DataBindingUtil's default component on. A concrete subclass fills the fields by
 * passing views to the protected constructor in its declared parameter order.
 */
package com.lanmenex.smartlife.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.device.R;

public abstract class DeviceTimerActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowRight;

  @NonNull
  public final ConstraintLayout btnSetTime;

  @NonNull
  public final LinearLayout llTimerSetting;

  @NonNull
  public final LinearLayout rlRepeat;

  @NonNull
  public final ConstraintLayout rlSwitch;

  /**
   * Recycler for the week-day list shown under the repeat row.
   */
  @NonNull
  public final RecyclerView rvWeekList;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final TextView tvRepeatWeek;

  @NonNull
  public final TextView tvSwitchStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Views arrive by position, so the parameter order must match the caller's. Swapping two
   * parameters of the same type, such as the two ConstraintLayouts or the four TextViews, would
   * bind the wrong views without any error.
   */
  protected DeviceTimerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowRight, ConstraintLayout btnSetTime, LinearLayout llTimerSetting,
      LinearLayout rlRepeat, ConstraintLayout rlSwitch, RecyclerView rvWeekList, TextView timeTitle,
      TextView tvRepeatWeek, TextView tvSwitchStatus, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowRight = arrowRight;
    this.btnSetTime = btnSetTime;
    this.llTimerSetting = llTimerSetting;
    this.rlRepeat = rlRepeat;
    this.rlSwitch = rlSwitch;
    this.rvWeekList = rvWeekList;
    this.timeTitle = timeTitle;
    this.tvRepeatWeek = tvRepeatWeek;
    this.tvSwitchStatus = tvSwitchStatus;
    this.tvTime = tvTime;
  }

  @NonNull
  public static DeviceTimerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters; attachToRoot decides whether the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceTimerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DeviceTimerActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.device_timer_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceTimerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceTimerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root to a hierarchy.
    return (DeviceTimerActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.device_timer_activity, null, false, component);
  }

  public static DeviceTimerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceTimerActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id identifies which layout the wrapped view is expected to come from.
    return (DeviceTimerActivityBinding)bind(component, view, R.layout.device_timer_activity);
  }
}
