/*
 * Holds the views of the user header layout, along with a @Bindable UserMineViewModel slot. The
 * views are the avatar image, nickname and account name texts, and two FrameLayout containers.
 * setViewModel is abstract, so storing the model is left to a concrete subclass, while
 * getViewModel just returns the protected field. Factories without a component forward
 * DataBindingUtil's default component to deprecated overloads that inflate or bind
 * R.layout.user_header_layout.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.mine.UserMineViewModel;

public abstract class UserHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout headerBox;

  @NonNull
  public final TextView userAccountName;

  @NonNull
  public final AppCompatImageView userHeader;

  @NonNull
  public final FrameLayout userIvScan;

  @NonNull
  public final TextView userNickName;

  @Bindable
  protected UserMineViewModel mViewModel;

  protected UserHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout headerBox, TextView userAccountName, AppCompatImageView userHeader,
      FrameLayout userIvScan, TextView userNickName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBox = headerBox;
    this.userAccountName = userAccountName;
    this.userHeader = userHeader;
    this.userIvScan = userIvScan;
    this.userNickName = userNickName;
  }

  /**
   * Set the model after inflating. Until then getViewModel returns null.
   */
  public abstract void setViewModel(@Nullable UserMineViewModel viewModel);

  @Nullable
  public UserMineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserHeaderLayoutBinding>inflateInternal(inflater, R.layout.user_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UserHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserHeaderLayoutBinding>inflateInternal(inflater, R.layout.user_header_layout, null, false, component);
  }

  /**
   * Use when the header view already exists. The cast in the overload below assumes it was
   * inflated from R.layout.user_header_layout.
   */
  @NonNull
  public static UserHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserHeaderLayoutBinding)bind(component, view, R.layout.user_header_layout);
  }
}
