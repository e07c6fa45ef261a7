/*
 * Gives typed access to the views of the account-deletion screen layout: the delete button and
 * four tip text views. The static factories come in pairs. Each plain overload fills in
 * DataBindingUtil's default component and forwards to a deprecated overload that takes the
 * component as an Object. That overload then calls the library's inflateInternal or bind with this
 * layout's resource id. Because the class is abstract, a concrete subclass supplies the found
 * views through the protected constructor.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;
import com.lanmenex.ui.button.roundbutton.RoundButton;

public abstract class UserAccountDeleteActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton tvDeleteAccount;

  @NonNull
  public final TextView tvTipsFour;

  @NonNull
  public final TextView tvTipsOne;

  @NonNull
  public final TextView tvTipsThree;

  @NonNull
  public final TextView tvTipsTwo;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields the binding tracks;
   * the view arguments arrive already looked up in the inflated hierarchy.
   */
  protected UserAccountDeleteActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundButton tvDeleteAccount, TextView tvTipsFour, TextView tvTipsOne,
      TextView tvTipsThree, TextView tvTipsTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvTipsFour = tvTipsFour;
    this.tvTipsOne = tvTipsOne;
    this.tvTipsThree = tvTipsThree;
    this.tvTipsTwo = tvTipsTwo;
  }

  @NonNull
  public static UserAccountDeleteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which may be null when none has been set
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static UserAccountDeleteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.user_account_delete_activity and returns the binding
    // created for it; root and attachToRoot act as in LayoutInflater.inflate.
    return ViewDataBinding.<UserAccountDeleteActivityBinding>inflateInternal(inflater, R.layout.user_account_delete_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserAccountDeleteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static UserAccountDeleteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserAccountDeleteActivityBinding>inflateInternal(inflater, R.layout.user_account_delete_activity, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static UserAccountDeleteActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static UserAccountDeleteActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view belongs to the account-deletion layout.
    return (UserAccountDeleteActivityBinding)bind(component, view, R.layout.user_account_delete_activity);
  }
}
