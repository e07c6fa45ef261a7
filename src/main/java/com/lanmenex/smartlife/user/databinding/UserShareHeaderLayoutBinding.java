/*
 * Declares the header binding of the user share screen: two Buttons, userMyAcceptBtn and
 * userMyShareBtn, plus a bindable UserShareViewModel field. The concrete subclass supplies
 * setViewModel, while getViewModel reads the protected field directly. Static factories inflate
 * R.layout.user_share_header_layout or bind an existing view of it. Overloads lacking a component
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.share.UserShareViewModel;

public abstract class UserShareHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button userMyAcceptBtn;

  @NonNull
  public final Button userMyShareBtn;

  @Bindable
  protected UserShareViewModel mViewModel;

  protected UserShareHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button userMyAcceptBtn, Button userMyShareBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userMyAcceptBtn = userMyAcceptBtn;
    this.userMyShareBtn = userMyShareBtn;
  }

  public abstract void setViewModel(@Nullable UserShareViewModel viewModel);

  @Nullable
  public UserShareViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserShareHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserShareHeaderLayoutBinding>inflateInternal(inflater, R.layout.user_share_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UserShareHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<UserShareHeaderLayoutBinding>inflateInternal(inflater, R.layout.user_share_header_layout, null, false, component);
  }

  public static UserShareHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserShareHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserShareHeaderLayoutBinding)bind(component, view, R.layout.user_share_header_layout);
  }
}
