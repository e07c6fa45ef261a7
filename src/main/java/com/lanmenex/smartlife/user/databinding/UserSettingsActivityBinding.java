/*
 * Gives typed access to the views of the user_settings_activity layout: four CommonListItemView
 * rows, a ConstraintLayout, a SwitchButton and a RoundButton. Static inflate builds the layout,
 * bind wraps an existing tree, and both end at the protected constructor, which keeps the views in
 * final fields. Overloads lacking a component argument fill in DataBindingUtil's default component
 * and forward to the deprecated variants.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.ui.button.roundbutton.RoundButton;
import com.lanmenex.ui.button.switchbutton.SwitchButton;

public abstract class UserSettingsActivityBinding extends ViewDataBinding {
  /**
   * CommonListItemView and the two button types come from com.lanmenex widget packages, so their
   * behaviour is defined there rather than in this binding.
   */
  @NonNull
  public final CommonListItemView btnAccountSecurity;

  @NonNull
  public final CommonListItemView langChoose;

  @NonNull
  public final CommonListItemView privatePrivacy;

  @NonNull
  public final ConstraintLayout rlSwitch;

  @NonNull
  public final SwitchButton switchScanBle;

  @NonNull
  public final CommonListItemView userAgreement;

  @NonNull
  public final RoundButton userLogout;

  /**
   * Parameters follow field-name order. The subclass passes views from its slot array in exactly
   * this order, so reordering them here means changing the order there too.
   */
  protected UserSettingsActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonListItemView btnAccountSecurity, CommonListItemView langChoose,
      CommonListItemView privatePrivacy, ConstraintLayout rlSwitch, SwitchButton switchScanBle,
      CommonListItemView userAgreement, RoundButton userLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccountSecurity = btnAccountSecurity;
    this.langChoose = langChoose;
    this.privatePrivacy = privatePrivacy;
    this.rlSwitch = rlSwitch;
    this.switchScanBle = switchScanBle;
    this.userAgreement = userAgreement;
    this.userLogout = userLogout;
  }

  @NonNull
  public static UserSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserSettingsActivityBinding>inflateInternal(inflater, R.layout.user_settings_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root has no parent and no container layout parameters until the caller adds it.
    return ViewDataBinding.<UserSettingsActivityBinding>inflateInternal(inflater, R.layout.user_settings_activity, null, false, component);
  }

  public static UserSettingsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserSettingsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Keyed by user_settings_activity, so view should be the root of a tree inflated from that
    // layout.
    return (UserSettingsActivityBinding)bind(component, view, R.layout.user_settings_activity);
  }
}
