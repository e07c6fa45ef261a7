/*
 * Exposes the four image views of the message center header: two message buttons and two indicator
 * icons. Its static inflate and bind methods tie it to the user_message_center_header_layout
 * resource. The non-deprecated overloads pass the default DataBindingComponent on to the
 * deprecated overloads that accept a component.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public abstract class UserMessageCenterHeaderLayoutBinding extends ViewDataBinding {
  /**
   * Every view field is assigned once in the constructor and marked non-null, so callers can use
   * these fields without null checks.
   */
  @NonNull
  public final ImageView btnCameraMessage;

  @NonNull
  public final ImageView btnOtherMessage;

  @NonNull
  public final AppCompatImageView ivNoticeNew;

  @NonNull
  public final AppCompatImageView ivWarnNew;

  /**
   * _localFieldCount is passed straight to the superclass, which uses it to size its tracking of
   * observed fields.
   */
  protected UserMessageCenterHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnCameraMessage, ImageView btnOtherMessage,
      AppCompatImageView ivNoticeNew, AppCompatImageView ivWarnNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCameraMessage = btnCameraMessage;
    this.btnOtherMessage = btnOtherMessage;
    this.ivNoticeNew = ivNoticeNew;
    this.ivWarnNew = ivWarnNew;
  }

  @NonNull
  public static UserMessageCenterHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the header is added to root or only measured against it.
    return ViewDataBinding.<UserMessageCenterHeaderLayoutBinding>inflateInternal(inflater, R.layout.user_message_center_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UserMessageCenterHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMessageCenterHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller has to add the returned root view.
    return ViewDataBinding.<UserMessageCenterHeaderLayoutBinding>inflateInternal(inflater, R.layout.user_message_center_header_layout, null, false, component);
  }

  public static UserMessageCenterHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserMessageCenterHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from user_message_center_header_layout, or the cast to this type fails.
    return (UserMessageCenterHeaderLayoutBinding)bind(component, view, R.layout.user_message_center_header_layout);
  }
}
