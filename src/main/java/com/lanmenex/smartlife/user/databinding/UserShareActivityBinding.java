/*
 * Gives typed access to the user_share_activity layout, which exposes one NoScrollViewPager and
 * carries a UserShareViewModel as its binding variable. The static inflate methods build that
 * layout and bind wraps an existing tree, with the non-deprecated overloads supplying
 * DataBindingUtil's default component. The view model is read through getViewModel, while writing
 * it is left to the abstract setViewModel.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.view.NoScrollViewPager;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.share.UserShareViewModel;

public abstract class UserShareActivityBinding extends ViewDataBinding {
  @NonNull
  public final NoScrollViewPager fragmentContainerVp;

  @Bindable
  protected UserShareViewModel mViewModel;

  protected UserShareActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoScrollViewPager fragmentContainerVp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainerVp = fragmentContainerVp;
  }

  public abstract void setViewModel(@Nullable UserShareViewModel viewModel);

  @Nullable
  public UserShareViewModel getViewModel() {
    // Returns the field directly, so the result is null until something assigns mViewModel.
    return mViewModel;
  }

  @NonNull
  public static UserShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.user_share_activity; with attachToRoot false, the caller must add the
    // returned root itself.
    return ViewDataBinding.<UserShareActivityBinding>inflateInternal(inflater, R.layout.user_share_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserShareActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserShareActivityBinding>inflateInternal(inflater, R.layout.user_share_activity, null, false, component);
  }

  public static UserShareActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserShareActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Keyed by user_share_activity, so view should be the root of a tree inflated from that
    // layout.
    return (UserShareActivityBinding)bind(component, view, R.layout.user_share_activity);
  }
}
