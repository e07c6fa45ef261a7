/*
 * Gives typed access to the message center screen's container and toolbar views, and offers static
 * methods to inflate or bind the user_message_center_activity layout. Overloads without a
 * component argument use the default DataBindingComponent and delegate to the deprecated overloads
 * that take one.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public abstract class UserMessageCenterActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final View toolBar;

  protected UserMessageCenterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, View toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.toolBar = toolBar;
  }

  @NonNull
  public static UserMessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast to the generic type relies on the layout resource producing a binding of this
    // class.
    return ViewDataBinding.<UserMessageCenterActivityBinding>inflateInternal(inflater, R.layout.user_message_center_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserMessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the returned root view has no layout parameters from a
    // container.
    return ViewDataBinding.<UserMessageCenterActivityBinding>inflateInternal(inflater, R.layout.user_message_center_activity, null, false, component);
  }

  public static UserMessageCenterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserMessageCenterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view that was inflated from user_message_center_activity; the cast
    // fails if the view holds a binding of another layout.
    return (UserMessageCenterActivityBinding)bind(component, view, R.layout.user_message_center_activity);
  }
}
