/*
 * Describes the "mine" fragment layout: typed fields for its guidelines, image and text views,
 * list rows and clickable sections, plus an included header binding and a UserMineViewModel
 * variable. Static inflate and bind methods attach it to the user_mine_fragment resource, and the
 * overloads without a component argument use the default DataBindingComponent. A concrete subclass
 * is expected to find the views, pass them to the constructor and implement setViewModel. That
 * subclass reads the protected mViewModel field when it evaluates bindings.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.mine.UserMineViewModel;

public abstract class UserMineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideHalf;

  @NonNull
  public final Guideline guideHalfScan;

  @NonNull
  public final Guideline guideHalfShared;

  @NonNull
  public final AppCompatImageView ivFamilyBgOne;

  @NonNull
  public final AppCompatImageView ivNewMessage;

  @NonNull
  public final AppCompatImageView ivScanBgOne;

  @NonNull
  public final AppCompatImageView ivShareBgOne;

  @NonNull
  public final AppCompatTextView tvUserScan;

  @NonNull
  public final CommonListItemView userAppVersion;

  @NonNull
  public final RelativeLayout userFamilyManager;

  @NonNull
  public final CommonListItemView userFeedback;

  /**
   * Unlike the other fields this one may be null, so code has to check it before using the
   * header's views.
   */
  @Nullable
  public final UserHeaderLayoutBinding userHeaderContent;

  @NonNull
  public final CommonListItemView userMessageCenter;

  @NonNull
  public final CommonListItemView userOtaList;

  @NonNull
  public final RelativeLayout userScan;

  @NonNull
  public final CommonListItemView userSettings;

  @NonNull
  public final RelativeLayout userShared;

  @NonNull
  public final CommonListItemView userSkill;

  /**
   * Marked as a bindable property so that changes can be reported with notifyPropertyChanged; the
   * subclass writes it in setViewModel.
   */
  @Bindable
  protected UserMineViewModel mViewModel;

  /**
   * The arguments come in alphabetical order of field name, and a subclass must pass them in that
   * exact order, since several share a type and a swap would not be caught.
   */
  protected UserMineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideHalf, Guideline guideHalfScan, Guideline guideHalfShared,
      AppCompatImageView ivFamilyBgOne, AppCompatImageView ivNewMessage,
      AppCompatImageView ivScanBgOne, AppCompatImageView ivShareBgOne,
      AppCompatTextView tvUserScan, CommonListItemView userAppVersion,
      RelativeLayout userFamilyManager, CommonListItemView userFeedback,
      UserHeaderLayoutBinding userHeaderContent, CommonListItemView userMessageCenter,
      CommonListItemView userOtaList, RelativeLayout userScan, CommonListItemView userSettings,
      RelativeLayout userShared, CommonListItemView userSkill) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideHalf = guideHalf;
    this.guideHalfScan = guideHalfScan;
    this.guideHalfShared = guideHalfShared;
    this.ivFamilyBgOne = ivFamilyBgOne;
    this.ivNewMessage = ivNewMessage;
    this.ivScanBgOne = ivScanBgOne;
    this.ivShareBgOne = ivShareBgOne;
    this.tvUserScan = tvUserScan;
    this.userAppVersion = userAppVersion;
    this.userFamilyManager = userFamilyManager;
    this.userFeedback = userFeedback;
    this.userHeaderContent = userHeaderContent;
    this.userMessageCenter = userMessageCenter;
    this.userOtaList = userOtaList;
    this.userScan = userScan;
    this.userSettings = userSettings;
    this.userShared = userShared;
    this.userSkill = userSkill;
  }

  /**
   * Implementations store the view model and schedule a rebind; passing null is allowed by the
   * annotation.
   */
  public abstract void setViewModel(@Nullable UserMineViewModel viewModel);

  @Nullable
  public UserMineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static UserMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot picks whether the fragment layout is added to root or only given its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on R.layout.user_mine_fragment producing a binding of this class.
    return ViewDataBinding.<UserMineFragmentBinding>inflateInternal(inflater, R.layout.user_mine_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static UserMineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree, which suits a fragment's onCreateView where the container attaches
    // the view.
    return ViewDataBinding.<UserMineFragmentBinding>inflateInternal(inflater, R.layout.user_mine_fragment, null, false, component);
  }

  public static UserMineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserMineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of user_mine_fragment; a view from another layout makes this
    // cast fail.
    return (UserMineFragmentBinding)bind(component, view, R.layout.user_mine_fragment);
  }
}
