/*
 * Exposes the four CommonListItemView rows of the user center screen as final fields and provides
 * factories that inflate R.layout.user_center_activity or wrap a view already inflated from it.
 * The non-deprecated factories get the default component from DataBindingUtil and delegate to
 * their deprecated twins, which call ViewDataBinding's inflate or bind helpers.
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

public abstract class UserCenterActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonListItemView rnDev;

  @NonNull
  public final CommonListItemView userAccount;

  @NonNull
  public final CommonListItemView userHeader;

  @NonNull
  public final CommonListItemView userNick;

  /**
   * A subclass must pass the views in the order rnDev, userAccount, userHeader, userNick. All four
   * share one type, so swapping two would compile yet bind the wrong rows.
   */
  protected UserCenterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonListItemView rnDev, CommonListItemView userAccount, CommonListItemView userHeader,
      CommonListItemView userNick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rnDev = rnDev;
    this.userAccount = userAccount;
    this.userHeader = userHeader;
    this.userNick = userNick;
  }

  /**
   * With attachToRoot false and a non-null root, the new view takes layout parameters from root
   * but stays detached until someone adds it.
   */
  @NonNull
  public static UserCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserCenterActivityBinding>inflateInternal(inflater, R.layout.user_center_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserCenterActivityBinding>inflateInternal(inflater, R.layout.user_center_activity, null, false, component);
  }

  /**
   * Valid only for a view inflated from R.layout.user_center_activity, since the result is cast to
   * this type.
   */
  @NonNull
  public static UserCenterActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserCenterActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserCenterActivityBinding)bind(component, view, R.layout.user_center_activity);
  }
}
