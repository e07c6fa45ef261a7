/*
 * Holds the two CommonListItemView rows of the message center settings screen and provides static
 * inflate and bind methods for the user_message_center_settings_activity layout. The short
 * overloads fill in the default DataBindingComponent and call the deprecated ones that take an
 * explicit component.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.user.R;

public abstract class UserMessageCenterSettingsActivityBinding extends ViewDataBinding {
  /**
   * Both rows are set once by the constructor and stay fixed for the life of the binding.
   */
  @NonNull
  public final CommonListItemView noticePush;

  @NonNull
  public final CommonListItemView warnPush;

  /**
   * The concrete subclass finds the two rows in the inflated tree and passes them in this order:
   * noticePush, then warnPush.
   */
  protected UserMessageCenterSettingsActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonListItemView noticePush, CommonListItemView warnPush) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noticePush = noticePush;
    this.warnPush = warnPush;
  }

  @NonNull
  public static UserMessageCenterSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through the shared superclass helper using this screen's layout id, with the
    // parent used as attachToRoot directs.
    return ViewDataBinding.<UserMessageCenterSettingsActivityBinding>inflateInternal(inflater, R.layout.user_message_center_settings_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserMessageCenterSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the resulting root must be attached by the caller, for example through
    // setContentView.
    return ViewDataBinding.<UserMessageCenterSettingsActivityBinding>inflateInternal(inflater, R.layout.user_message_center_settings_activity, null, false, component);
  }

  public static UserMessageCenterSettingsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserMessageCenterSettingsActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed in has to be the root of this layout, or the cast fails.
    return (UserMessageCenterSettingsActivityBinding)bind(component, view, R.layout.user_message_center_settings_activity);
  }
}
